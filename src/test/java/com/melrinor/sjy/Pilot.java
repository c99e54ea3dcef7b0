package com.melrinor.sjy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Arrays;

import host.Phone;

/**
 * A player for the play screen: before each frame it holds or lifts the finger so that the ball,
 * as far ahead as it looks, meets neither a question nor an edge.
 */
class Pilot {
    static final int AHEAD = 150;
    final Phone phone;
    final GameMain game;
    boolean pressed;

    Pilot(Phone phone, GameMain game) {
        this.phone = phone;
        this.game = game;
    }

    /** Plays until the round stops or the given seconds of game time have passed. */
    void play(float seconds) {
        for (int i = 0; i < seconds * 60 && game.startPlayOK; i++) {
            boolean press = rise();
            if (press && !pressed) phone.down(640, 360);
            if (!press && pressed) phone.up();
            pressed = press;
            phone.frame();
        }
        if (pressed) phone.up();
        pressed = false;
        phone.frame();
    }

    /** Whether rising now lets the ball live longer than falling. */
    boolean rise() {
        float y = game.headImage.getY(), size = game.headImage.getHeight();
        float left = game.headImage.getX(), right = left + game.headImage.getWidth();
        float step = game.speed / 3 * 2 * Gdx.graphics.getDeltaTime(), top = ui.h - game.topImage.getHeight();
        int below = (int) (y / step) + 2, levels = below + (int) ((top - y) / step) + 3;
        // Level k puts the ball at y + (k - below) * step; life[k] is how many frames it lives from there.
        int[] life = new int[levels], next = new int[levels];
        Arrays.fill(next, AHEAD);
        for (int t = AHEAD; t >= 1; t--) {
            for (int k = 0; k < levels; k++) {
                float ball = y + (k - below) * step;
                boolean hit = ball < 0 || ball + size > top;
                for (int i = 0; i < 5 && !hit; i++) {
                    Label question = game.questionsLabels[i];
                    float x = question.getX() - game.questionsSpeed[i] * t / 60f;
                    hit = !game.questionLabelsStop[i] && question.getX() + question.getPrefWidth() >= -question.getPrefHeight()
                            && x < right && x + question.getPrefWidth() > left
                            && game.ways[i] < ball + size + 1 && game.ways[i] + question.getPrefHeight() + 1 > ball;
                }
                life[k] = hit ? t - 1 : Math.max(k > 0 ? next[k - 1] : t - 1, k + 1 < levels ? next[k + 1] : t - 1);
            }
            int[] swap = next;
            next = life;
            life = swap;
        }
        int up = next[below + 1], down = next[below - 1];
        return up > down || (up == down && y + size / 2 < top / 2);
    }
}
