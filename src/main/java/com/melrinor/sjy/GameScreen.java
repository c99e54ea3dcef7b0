/*
 * Builds and runs the main menu. show() loads the saved JSON progress record, starts looping
 * background music once, and lays out a logo, a menu panel, three stacked buttons and two
 * counters. It then creates the GameMain, ErrorQuestions and about objects, each given this
 * screen. render() refreshes the counters from the record each frame and turns button presses into
 * popups or calls on those objects. It then lets the popup and each of them run its per-frame
 * step. pause() writes the same record back to file.json.
 */
package com.melrinor.sjy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import org.json.JSONException;
import org.json.JSONObject;

public class GameScreen implements Screen {
    MyGame game;
    Stage stage;
    ui theme;
    Image backgroundImage;
    Image topLogoImage;
    Image menuImage;
    Button startButton;
    Label startLabel;
    Button aboutButton;
    Label aboutLabel;
    Button questionsButton;
    Label questionsLabel;
    Label questionsNumberLabel;
    Label goalLabel;
    /**
     * Created on the first show() only, so a later show() keeps the same track playing instead of
     * starting a second one.
     */
    Music bgm;
    /**
     * Progress record reloaded on every show(); render() reads two integer keys from it and
     * pause() saves it.
     */
    JSONObject myFile;
    GameMain gameMain;
    popup popup;
    ErrorQuestions errorQuestions;
    about about;
    MainActivity mainActivity;

    public GameScreen(MyGame game_, MainActivity mainActivity) {
        game = game_;
        this.mainActivity = mainActivity;
    }

    @Override
    public void show() {
        myFile = file.getFile();
        if (bgm == null) {
            bgm = Gdx.audio.newMusic(Gdx.files.internal("bgm.mp3"));
            bgm.play();
            bgm.setLooping(true);
        }

        // The stretch viewport scales the fixed ui.w by ui.h space to the screen, so every size
        // below is in those units. The stage is also made the input processor so its buttons
        // receive touches.
        stage = new Stage(new StretchViewport(ui.w, ui.h));
        Gdx.input.setInputProcessor(stage);
        theme = new ui();
        backgroundImage = theme.whiteImage;
        backgroundImage.setSize(ui.w, ui.h);
        backgroundImage.setPosition(0, 0);
        topLogoImage = new Image(new Texture(Gdx.files.internal("topLogo.png")));
        // The logo takes the top third of the height at a 1.6 width-to-height ratio and is centred
        // horizontally; for a height of 720 it is 240 high and 384 wide.
        topLogoImage.setHeight(ui.h / 3);
        topLogoImage.setWidth(topLogoImage.getHeight() * 1.6f);
        topLogoImage.setPosition(ui.w / 2 - topLogoImage.getWidth() / 2, ui.h - topLogoImage.getHeight());
        menuImage = new Image(new Texture(Gdx.files.internal("menu.png")));
        menuImage.setHeight(ui.h / 2);
        menuImage.setWidth(menuImage.getHeight() * 8 / 6.0f);
        // The panel is half the height at a 4:3 ratio, with its centre on the logo's left edge.
        // This y is provisional and is replaced once the lowest button is placed.
        menuImage.setPosition(topLogoImage.getX() - menuImage.getWidth() / 2, topLogoImage.getHeight() / 8);
        startButton = new Button(theme.bt1, theme.bt2);
        startLabel = new Label("开始游戏", theme.style);
        // Each button is three eighths of the panel height at a 176:66 ratio; a 360-high panel
        // gives buttons 135 high and 360 wide. All three sit at the logo's right edge.
        startButton.setHeight(3 * menuImage.getHeight() / 8);
        startButton.setWidth(startButton.getHeight() * 176 / 66.0f);
        startLabel.setFontScale(theme.scale(startButton, startLabel));
        startButton.add(startLabel);
        // The start button's bottom is one eighth of the panel height below the panel's top,
        // computed from the provisional panel y.
        startButton.setPosition(topLogoImage.getX() + topLogoImage.getWidth(), menuImage.getY() + menuImage.getHeight() - menuImage.getHeight() / 8);
        aboutButton = new Button(theme.bt1, theme.bt2);
        aboutLabel = new Label("关于游戏", theme.style);
        aboutButton.setHeight(3 * menuImage.getHeight() / 8);
        aboutButton.setWidth(aboutButton.getHeight() * 176 / 66.0f);
        aboutLabel.setFontScale(theme.scale(aboutButton, aboutLabel));
        aboutButton.add(aboutLabel);
        // About sits directly under start and questions one further button height lower, so the
        // three form a column with no gaps.
        aboutButton.setPosition(topLogoImage.getX() + topLogoImage.getWidth(), startButton.getY() - aboutButton.getHeight());
        questionsButton = new Button(theme.bt1, theme.bt2);
        questionsLabel = new Label("错题库", theme.style);
        questionsButton.setHeight(3 * menuImage.getHeight() / 8);
        questionsButton.setWidth(questionsButton.getHeight() * 176 / 66.0f);
        questionsLabel.setFontScale(theme.scale(aboutButton, aboutLabel));
        questionsButton.add(questionsLabel);
        questionsButton.setPosition(topLogoImage.getX() + topLogoImage.getWidth(), startButton.getY() - 2 * aboutButton.getHeight());
        // Moves the panel so its bottom lines up with the lowest button. The two counters below
        // are positioned from this new y, so this step must come first.
        menuImage.setY(questionsButton.getY());
        questionsNumberLabel = new Label("0", theme.style);
        questionsNumberLabel.setFontScale(theme.fontScale(1.5f));
        questionsNumberLabel.setAlignment(Align.left, Align.left);
        // Both counters sit at the panel's horizontal midpoint. The goal label is 0.25 + 1/16 of
        // the panel height above its bottom and this one half a panel height higher; for a
        // 360-high panel that is 112.5 and 292.5.
        questionsNumberLabel.setPosition(menuImage.getX() + menuImage.getWidth() / 2, menuImage.getY() + menuImage.getHeight() * .25f + menuImage.getHeight() / 16.0f + menuImage.getHeight() / 2);
        goalLabel = new Label("0", theme.style);
        goalLabel.setFontScale(theme.fontScale(1.5f));
        goalLabel.setAlignment(Align.left, Align.left);
        goalLabel.setPosition(menuImage.getX() + menuImage.getWidth() / 2, menuImage.getY() + menuImage.getHeight() * .25f + menuImage.getHeight() / 16.0f);
        popup = new popup(stage, theme);
        // The stage draws actors in the order they are added, so the background goes first and the
        // counters come after the panel.
        stage.addActor(backgroundImage);
        stage.addActor(topLogoImage);
        stage.addActor(menuImage);
        stage.addActor(startButton);
        stage.addActor(aboutButton);
        stage.addActor(questionsButton);
        stage.addActor(questionsNumberLabel);
        stage.addActor(goalLabel);
        // These three are created last, after all widgets and the popup exist, and each receives
        // this screen.
        gameMain = new GameMain(this);
        errorQuestions = new ErrorQuestions(this);
        about = new about(this);
    }

    @Override
    public void render(float delta) {
        // Clears to white every frame before the stage draws.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        try {
            // Refreshed every frame from the record and shown out of 175. A missing or non-integer
            // key makes getInt throw JSONException, and the label falls back to 0.
            questionsNumberLabel.setText(myFile.getInt("最多刷题数") + "/175");
        } catch (JSONException e) {
            e.printStackTrace();
            questionsNumberLabel.setText("0/175");
        }
        try {
            // Same pattern for the best exam score, shown out of 800.
            goalLabel.setText(myFile.getInt("考试最高分") + "/800");
        } catch (JSONException e) {
            e.printStackTrace();
            goalLabel.setText("0/800");
        }
        stage.act();
        stage.draw();
        // A Button toggles its checked state when clicked, so checked here means a click arrived
        // during act(). Resetting it at once makes the action run once per click.
        if (startButton.isChecked()) {
            startButton.setChecked(false);
            // popup.remove() comes before the popup is refilled with the two mode choices;
            // popup.add() at the end of this block follows once both are set.
            popup.remove();
            popup.set内容("选择模式:");
            popup.L[1].setText("刷题模式");
            popup.b[1].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    popup.remove();
                    try {
                        // With a stored count of 0, the help text is shown and practice starts
                        // only from its confirm button; any other count starts practice at once.
                        if (myFile.getInt("最多刷题数") == 0) {
                            popup.set标题("游戏帮助");
                            popup.set内容("手指触摸屏幕小球上升，离开屏幕小球下降，小球不能碰到屏幕内的题目也不能碰到屏幕的边界。");
                            popup.L[1].setText("确定");
                            popup.b[1].addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    popup.remove();
                                    gameMain.startPlay("刷题模式");
                                }
                            });
                            popup.add();
                        } else {
                            gameMain.startPlay("刷题模式");
                        }
                    } catch (JSONException e) {
                        // With no readable count, the longer help text is shown before practice
                        // starts; it also covers how questions are counted and when the game ends.
                        e.printStackTrace();
                        popup.remove();
                        popup.set标题("游戏帮助");
                        popup.set内容("手指触摸屏幕小球上升，离开屏幕小球下降，小球不能碰到屏幕内的题目也不能碰到屏幕的边界，题目顺利通过小球且离开屏幕后题数+1.小球碰到题目和屏幕边界的时候游戏结束或总共175道题刷完后游戏结束。小球碰到的题目将会计入错题库.");
                        popup.L[1].setText("确定");
                        popup.b[1].addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                popup.remove();
                                gameMain.startPlay("刷题模式");
                            }
                        });
                        popup.add();
                    }
                }
            });
            popup.L[2].setText("考试模式");
            popup.b[2].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    popup.remove();
                    try {
                        // The exam needs a stored count of at least 10: 9 is refused and 10
                        // passes. The count is read before the score, so a missing count jumps to
                        // the catch without the score being checked.
                        if (myFile.getInt("最多刷题数") < 10) {
                            popup.set内容("最多刷题数超过10才能参加考试!");
                            popup.L[1].setText("确定");
                            popup.b[1].addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    popup.remove();
                                }
                            });
                            popup.add();
                        } else if (myFile.getInt("考试最高分") == 0) {
                            popup.set标题("游戏帮助");
                            popup.set内容("手指触摸屏幕小球上升，离开屏幕小球下降，小球不能碰到屏幕内的题目也不能碰到屏幕的边界，题目顺利通过小球且离开屏幕后分数加5。小球碰到屏幕边界后视为离开考试，统计分数。小球碰到题目后题目消失。直到160个题目在屏幕上全部展示完后统计分数。");
                            popup.L[1].setText("确定");
                            popup.b[1].addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    popup.remove();
                                    gameMain.startPlay("考试模式");
                                }
                            });
                            popup.add();
                        } else {
                            gameMain.startPlay("考试模式");
                        }
                    } catch (JSONException e) {
                        // Reached when either key is unreadable. If the score can be read, this
                        // means the count is missing: 0 shows the help and then the exam, and any
                        // other score gets the refusal.
                        e.printStackTrace();
                        try {
                            if (myFile.getInt("考试最高分") == 0) {
                                popup.set标题("游戏帮助");
                                popup.set内容("手指触摸屏幕小球上升，离开屏幕小球下降，小球不能碰到屏幕内的题目也不能碰到屏幕的边界，题目顺利通过小球且离开屏幕后分数加5。小球碰到屏幕边界后视为离开考试，统计分数。小球碰到题目后题目消失。直到160个题目在屏幕上全部展示完后统计分数。");
                                popup.L[1].setText("确定");
                                popup.b[1].addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        popup.remove();
                                        gameMain.startPlay("考试模式");
                                    }
                                });
                                popup.add();
                            } else {
                                popup.set内容("最多刷题数超过10才能参加考试!");
                                popup.L[1].setText("确定");
                                popup.b[1].addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        popup.remove();
                                    }
                                });
                                popup.add();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // Reached when the score cannot be read. A count under 10 is refused;
                            // 10 or more gets the help and then the exam, which covers a saved
                            // count with no saved score.
                            try {
                                if (myFile.getInt("最多刷题数") < 10) {
                                    popup.set内容("最多刷题数超过10才能参加考试!");
                                    popup.L[1].setText("确定");
                                    popup.b[1].addListener(new ClickListener() {
                                        @Override
                                        public void clicked(InputEvent event, float x, float y) {
                                            popup.remove();
                                        }
                                    });
                                    popup.add();
                                } else {
                                    popup.set标题("游戏帮助");
                                    popup.set内容("手指触摸屏幕小球上升，离开屏幕小球下降，小球不能碰到屏幕内的题目也不能碰到屏幕的边界，题目顺利通过小球且离开屏幕后分数加5。小球碰到屏幕边界后视为离开考试，统计分数。小球碰到题目后题目消失。直到160个题目在屏幕上全部展示完后统计分数。");
                                    popup.L[1].setText("确定");
                                    popup.b[1].addListener(new ClickListener() {
                                        @Override
                                        public void clicked(InputEvent event, float x, float y) {
                                            popup.remove();
                                            gameMain.startPlay("考试模式");
                                        }
                                    });
                                    popup.add();
                                }
                            } catch (JSONException e2) {
                                // Both keys unreadable: the exam is refused.
                                e2.printStackTrace();
                                popup.set内容("最多刷题数超过10才能参加考试!");
                                popup.L[1].setText("确定");
                                popup.b[1].addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        popup.remove();
                                    }
                                });
                                popup.add();
                            }
                        }
                    }
                }
            });
            popup.add();
        }
        if (questionsButton.isChecked()) {
            questionsButton.setChecked(false);
            // errorQuestions and about get this screen only on a click; their ongoing work runs
            // through the carryOut calls at the end of render().
            errorQuestions.add(this);
        }
        if (aboutButton.isChecked()) {
            aboutButton.setChecked(false);
            about.add(this);
        }
        // Called every frame after stage.draw(), whether or not a button was pressed, and likewise
        // the three carryOut steps below.
        popup.draw();
        gameMain.carryOut(this);
        errorQuestions.carryOut(this);
        about.carryOut();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {
        // Saves the in-memory record as JSON text to file.json whenever the app pauses.
        file.keep("file.json", myFile.toString());
    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }
}
