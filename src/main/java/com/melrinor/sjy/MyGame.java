package com.melrinor.sjy;

import com.badlogic.gdx.Game;

public class MyGame extends Game {
    MainActivity MainActivity;
    GameScreen GameScreen;

    MyGame(MainActivity mainActivity) {
        MainActivity = mainActivity;
    }

    @Override
    public void create() {
        // The screen is built in create, where the GL context exists for its textures.
        GameScreen = new GameScreen(this, MainActivity);
        this.setScreen(GameScreen);
    }
}
