/*
 * Game root that, in create(), builds the single GameScreen with this game and the activity and
 * makes it the current screen.
 */
package com.melrinor.sjy;

import com.badlogic.gdx.Game;

public class MyGame extends Game {
    MainActivity mainActivity;
    GameScreen gameScreen;

    MyGame(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void create() {
        gameScreen = new GameScreen(this, mainActivity);
        this.setScreen(gameScreen);
    }
}
