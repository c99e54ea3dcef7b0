/*
 * Holds the shared look of the game: button up and down drawables, a bitmap font with its label
 * style, and a frame texture loaded from internal assets. Screen size is exposed as static fields.
 * Helpers size text relative to the screen height or to a button, and test whether one actor
 * overlaps another drawn beneath it.
 */
package com.melrinor.sjy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ui {

    TextureRegionDrawable bt1;
    TextureRegionDrawable bt2;
    BitmapFont font;
    Label.LabelStyle style;
    Texture kuangTexture;
    /**
     * Read once when the class is first loaded, so Gdx.graphics must already exist by then. These
     * values are not refreshed if the window is resized.
     */
    public static int h = Gdx.graphics.getHeight();
    public static int w = Gdx.graphics.getWidth();
    Image whiteImage;
    Image kImage;


    ui() {

        //buttonTexture
        Texture buttonTexture = new Texture(Gdx.files.internal("button1.png"));
        TextureRegion textureRegion1 = new TextureRegion(buttonTexture);
        bt1 = new TextureRegionDrawable(textureRegion1);


        Texture buttonDown2 = new Texture(Gdx.files.internal("button2.png"));
        TextureRegion textureRegion2 = new TextureRegion(buttonDown2);
        bt2 = new TextureRegionDrawable(textureRegion2);

        //style
        font = new BitmapFont(Gdx.files.internal("font.fnt"), Gdx.files.internal("font.png"), false);
        // With markup on, bracketed colour tags inside label text are parsed instead of drawn.
        font.getData().markupEnabled=true;
        font.setColor(Color.WHITE);
        style = new Label.LabelStyle(font, Color.DARK_GRAY);

        kuangTexture = new Texture(Gdx.files.internal("kImage.png"));
        whiteImage = new Image(new Texture(Gdx.files.internal("white.png")));
        kImage = new Image(kuangTexture);


    }

    public float fontScale(float scale) {
        // h / 25 is integer division: for h = 1000 it is 40, and with a cap height of 20 the
        // result is 2 times scale, making capitals one twenty-fifth of the screen tall.
        return h / 25 / font.getCapHeight() * scale;
    }

    public float scale(Button button, Label label) {
        float scale = 0;
        // A single character is sized from the button height. Longer labels divide the width by
        // their length with a factor rising from 0.5 to 0.7. For a 200-wide button, a
        // two-character label with a cap height of 20 gets 200 / 2 / 20 * 0.5 = 2.5.
        if (label.getText().toString().length() == 1) {
            scale = button.getHeight() / label.getText().toString().length() / font.getCapHeight() * 0.4f;
        } else if (label.getText().toString().length() < 3) {
            scale = button.getWidth() / label.getText().toString().length() / font.getCapHeight() * 0.5f;
        } else if (label.getText().toString().length() < 5) {
            scale = button.getWidth() / label.getText().toString().length() / font.getCapHeight() * 0.6f;
        } else {
            scale = button.getWidth() / label.getText().toString().length() / font.getCapHeight() * 0.7f;
        }
        return scale;
    }

    public boolean isOver(Actor actor1, Actor actor2) {
        // Only returns true when actor1 has the higher z-index among siblings; overlapping actors
        // in the other order return false.
        if (actor1.getZIndex() > actor2.getZIndex()) {
            Rectangle rectangle1 = new Rectangle();
            rectangle1.setPosition(actor1.getX(), actor1.getY());
            rectangle1.setWidth(actor1.getWidth());
            rectangle1.setHeight(actor1.getHeight());
            Rectangle rectangle2 = new Rectangle();
            rectangle2.setPosition(actor2.getX(), actor2.getY());
            rectangle2.setWidth(actor2.getWidth());
            rectangle2.setHeight(actor2.getHeight());
            // Rectangle.overlaps uses strict comparisons, so rectangles that only share an edge do
            // not count.
            if (rectangle1.overlaps(rectangle2)) {
                return true;
            } else {
                return false;
            }

        }
        return false;

    }
}
