/*
 * Builds the about page's actors once in the constructor, then attaches them to the GameScreen
 * stage in add and detaches them in remove. add also resets the text position and sets shown,
 * which is the only state carryOut reads. While shown, each carryOut call shifts the text by the
 * pointer's vertical movement and, once the back button reads as checked, clears that check and
 * calls remove.
 */
package com.melrinor.sjy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Full-screen about page: white backdrop, wrapped text that can be dragged vertically, and a back
 * button. carryOut does nothing unless shown is true.
 */
public class about {

    /**
     * Shared theme taken from the GameScreen, so fonts and button drawables match the rest of the
     * game.
     */
    ui theme;
    Image backgroundImage;
    Label textLabel;
    Label comeBackLabel;
    Button comeBackButton;
    /**
     * Set by add and cleared by remove.
     */
    boolean shown = false;

    about(GameScreen gameScreen) {
        theme = gameScreen.theme;
        backgroundImage = new Image(new Texture(Gdx.files.internal("white.png")));
        backgroundImage.setSize(ui.w, ui.h);
        backgroundImage.setPosition(0, 0);


        textLabel = new Label("" +
                "开发工具:Android Studio \n" +
                "游戏引擎:libgdx\n" +
                "开发者QQ:10000001\n" +
                "游戏闲聊群:10000002\n"+
                "游戏内测群:10000003\n"+
                "游戏开发技术讨论群: 10000004\n" +
                "\n" +
                "    开发者:“时间过得可真快，不知不觉我就自学编程两年有余了。我离中考也只有一百多天了，因此，中考前的这个寒假我用了两天时间写了这个游戏，也是我在中考前的最后一个游戏，实际开发用了五天的时间，策划美术音乐用了一天，题库的编写用了两天(共175道题，每个学科25道题)，写代码用了两天。\n"+
                "    因为游戏没什么复杂的功能和逻辑，所以我在策划的时候就只画了一个草图，一个小时不到就搞定了。\n" +
                "    美术没什么技术含量，黑白画风，总共也就几个框框和一个圆头，也是半天不到就搞定了。\n" +
                "    至于音乐方面，因为我学过吉他嘛，所以我想自编一首简单的指弹作为背景音乐，但学艺不精，弹出来的旋律好听的也就一小段，拼凑起来也不堪入耳，再加上录音质量差，所以我就用 FL Studio的试用版编了一段简单的旋律，也就凑活着用吧。同样也是半天搞定。\n"+
                "    题库的素材大部分是九年级上册的内容，我是根据课本和一些试卷以及练习上的题目整理的，因为数学、物理的题目涉及到很多图形，而这个游戏的核心是弹幕效果，所以数学、物理的题目就取了一些很简单的选择题和填空题;语文的题目大多数很长，伴随着大量的文本内容，所以我取了很多古诗词填空的题目;因为英语选择题在考试中占绝大多数，所以英语方面我全部取了选择题;化学比较综合但还是碍于文本长度，题目也是取了很多简单的;历史和政治基本上都是一些简答题，材料题的文本过长，也被我舍去了。\n" +
                "    编程用了两天的时间，刚开始写代码的时候心急了点，写得比较快，导致第一天下午出现了BUG，修复这个BUG用了6个小时，不过也还行，修完这个BUG后游戏的核心方面就已经成型了，再往后开发就没有遇到什么BUG了，原本预计的两天时间也准时完成。\n" +
                "    这个作品也算是给我的游戏开发之路画上了一个逗号。开发完这个游戏后我就全力奔赴中考了，希望能取得一个好成绩。”\n" +
                "    2020 1.16\n", theme.style);
        // fontScale makes a capital letter h/25 pixels tall before the 1.25 factor, so on a
        // 1000-pixel-high screen it is about 50 pixels.
        textLabel.setFontScale(theme.fontScale(1.25f));
        textLabel.setAlignment(Align.bottomLeft, Align.bottomLeft);
        textLabel.setWrap(true);
        // Integer arithmetic on the static screen width: for w = 1080 this gives 1080 / 3 * 2 =
        // 720 pixels.
        textLabel.setWidth(ui.w / 3 * 2);
        // Provisional placement only; add recomputes it each time the page opens, which also
        // discards any earlier scrolling.
        textLabel.setPosition(ui.w / 2 - textLabel.getPrefWidth() / 2, ui.h - textLabel.getPrefHeight() );


        //comeBackButton
        comeBackButton = new Button(theme.bt1, theme.bt2);
        comeBackLabel = new Label("返回", theme.style);

        // Sized from the GameScreen's about button (half its height), with width twice the height.
        comeBackButton.setHeight(gameScreen.aboutButton.getHeight() / 2);
        comeBackButton.setWidth(comeBackButton.getHeight() * 2);
        comeBackLabel.setFontScale(theme.scale(comeBackButton, comeBackLabel));
        // Leaves a gap of half the button height above the button and to its left.
        comeBackButton.setPosition(comeBackButton.getWidth() / 2, ui.h - comeBackButton.getHeight() * 1.5f);

        comeBackButton.add(comeBackLabel);

    }

    void add(GameScreen gameScreen) {
        // Centres the label using its set width and drops it by its preferred height below three
        // quarters of the screen height.
        textLabel.setPosition(ui.w / 2 - textLabel.getWidth() / 2, ui.h / 4 * 3 - textLabel.getPrefHeight());

        shown = true;
        // Actors draw in the order they are added, so the backdrop goes first and the button last,
        // on top.
        gameScreen.stage.addActor(backgroundImage);
        gameScreen.stage.addActor(textLabel);
        gameScreen.stage.addActor(comeBackButton);
    }

    void remove() {
        shown = false;
        backgroundImage.remove();
        textLabel.remove();
        comeBackButton.remove();
    }

    void carryOut() {
        if (shown) {
            // Gdx input deltas grow downward while stage y grows upward, so subtracting makes the
            // text follow the pointer: a 12-pixel downward drag lowers the text by 12.
            textLabel.setY(textLabel.getY() - Gdx.input.getDeltaY());

            // Clearing the checked state first matters: otherwise the button would still read as
            // checked the next time the page opens and would close it at once.
            if (comeBackButton.isChecked()) {
                comeBackButton.setChecked(false);
                remove();

            }
        }
    }
}
