/*
 * A dialog with a title, body text and up to nineteen option buttons stacked below them, all
 * stored in slots 1 to 19. Callers set the title and body text and the option label texts, then
 * call add. add shows only the buttons whose label is non-empty and sizes the frame to reach down
 * to the last one. draw lets the whole group be dragged vertically within limits. remove empties
 * every text and unchecks the buttons, so the next add starts blank.
 */
package com.melrinor.sjy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class popup {

    ui theme;
    Image background;
    Texture bjTexture;
    Label title;
    Label content;
    /**
     * Slot 0 is never filled; every loop starts at index 1.
     */
    Button[] b;
    Label[] L;
    Stage stage;
    int number;
    public String name;


    popup(Stage stage, ui theme1) {
        theme = theme1;
        this.stage = stage;
        b = new Button[20];
        L = new Label[20];

        bjTexture = theme.kuangTexture;
        background = new Image(bjTexture);

        title = new Label("标题", theme.style);
        title.setFontScale(theme.fontScale(1.1f));
        // Together with x = w/3 + 40, this keeps 40-pixel margins inside the middle third of the
        // screen.
        title.setWidth(ui.w / 3 - 80);
        title.setWrap(true);
        title.setAlignment(Align.bottomLeft, Align.left);
        title.setX(ui.w / 3 + 40);
        title.setY(ui.h / 4 * 3 - title.getPrefHeight());

        content = new Label("内容", theme.style);
        content.setFontScale(theme.fontScale(0.9f));
        content.setWidth(ui.w / 3 - 80);
        content.setWrap(true);
        content.setAlignment(Align.bottomLeft, Align.left);
        content.setX(ui.w / 3 + 40);
        content.setY(title.getY() - content.getPrefHeight() - 40);

        for (int i = 1; i < b.length; i++) {
            b[i] = new Button(theme.bt1, theme.bt2);
            // Each option is a third of the screen wide and a quarter of that high: 400 by 100 on
            // a 1200-pixel-wide screen.
            b[i].setSize(ui.w / 3, ui.w / 3 / 4);
            // The font scale is computed once from this eight-space placeholder and is kept when
            // the text is later replaced.
            L[i] = new Label("        ", theme.style);
            L[i].setFontScale(theme.scale(b[i], L[i]));
            b[i].add(L[i]);
            // Provisional y; add recomputes the stack from the current body position.
            b[i].setY(content.getY() - 50 - b[i].getHeight() * i - 20);
            b[i].setX(ui.w / 2 - b[i].getWidth() / 2);

        }

    }

    public void add() {
        // The title and body texts may have changed since construction, so their preferred
        // heights, and the positions that depend on them, are recomputed.
        title.setY(ui.h / 4 * 3 - title.getPrefHeight());
        content.setY(title.getY() - content.getPrefHeight() - 40);


        stage.addActor(background);
        stage.addActor(title);
        stage.addActor(content);
        number = 0;
        for (int i = 1; i < b.length; i++) {
            // The stack is laid out by slot index, so an empty slot between two filled ones leaves
            // a gap; number ends as the highest filled slot.
            if (L[i].getText().toString().length() > 0) {
                // If the body sits at y = 500 and buttons are 100 high, button 1 goes to 370 and
                // button 2 to 270.
                b[i].setY(content.getY() - 30 - b[i].getHeight() * i);
                stage.addActor(b[i]);
                number = i;
            }
        }
        // With no options set, the frame keeps its previous size and position.
        if (number != 0) {
            // The frame spans from 20 pixels above the title's top down to the bottom of the last
            // shown button.
            background.setSize(ui.w / 3, Math.abs(title.getY() + title.getPrefHeight() + 20 - b[number].getY()));
            background.setX(ui.w / 2 - background.getWidth() / 2);
            background.setY(b[number].getY());

        }
    }

    public void draw() {
        // Scrolling is enabled only when option 1 has text.
        if (L[1].getText().toString().length() > 0) {
            // A positive delta moves everything down, which is allowed only while the frame's top
            // is at or above the screen top. Upward movement is allowed only while its bottom is
            // at or below zero, so a frame taller than the screen can be scrolled but not dragged
            // fully out of view.
            if(Gdx.input.getDeltaY()>0){
                if(background.getY()+background.getHeight()>=ui.h) {
                    background.setY(background.getY() - Gdx.input.getDeltaY());
                    title.setY(title.getY() - Gdx.input.getDeltaY());
                    content.setY(content.getY() - Gdx.input.getDeltaY());
                    for (int i = 1; i < b.length;i++){
                        b[i].setY(b[i].getY() - Gdx.input.getDeltaY());
                    }
                }
            }else{
                if(background.getY()<=0) {
                    background.setY(background.getY() - Gdx.input.getDeltaY());
                    title.setY(title.getY() - Gdx.input.getDeltaY());
                    content.setY(content.getY() - Gdx.input.getDeltaY());
                    for (int i = 1; i < b.length;i++){
                        b[i].setY(b[i].getY() - Gdx.input.getDeltaY());
                    }
                }
            }
        }
    }

    public void remove() {
        // Emptied texts mean the next add shows a blank title and body unless they are set again.
        title.setText("");
        content.setText("");
        background.remove();
        title.remove();
        content.remove();
        for (int i = 1; i < b.length; i++) {
            int j = 0;
            // keep the first listener, drop the ones added later; a copy is walked, since each
            // removal shifts the listeners behind it
            for (EventListener listener : new Array<EventListener>(b[i].getListeners())) {
                // The first listener is the click listener that Button registers itself, which the
                // checked state depends on.
                j++;
                if (j > 1) {
                    b[i].removeListener(listener);
                }
            }
            b[i].remove();
            // Unchecking keeps a stale choice from being read as a selection after the dialog
            // reopens.
            b[i].setChecked(false);
            L[i].setText("");
        }
    }

    /**
     * Up to four characters use the screen-based font scale. Longer text shrinks with its length:
     * a width of 400, 10 characters and a cap height of 20 give 400 / 10 / 20 * 0.9 = 1.8.
     */
    public float scale(Button button, Label label) {
        float scale = 0;
        if (label.getText().toString().length() <= 4) {
            scale = theme.fontScale(1.0f);
        } else {
            scale = button.getWidth() / label.getText().toString().length() / theme.font.getCapHeight() * 0.9f;
        }
        return scale;
    }

    public void set标题(String string) {
        title.setText(string);
    }

    public void set内容(String string) {
        content.setText(string);
    }


}
