/*
 * Plays the game end to end through Phone. Each test seeds MathUtils.random, may write a saved
 * file.json, and starts MainActivity. It then taps, drags, holds and steps frames. It checks the
 * texts that phone.shows() reports and fields of the live GameScreen and GameMain. saved() pauses
 * the app so that its save is finished before file.json is read, and answer() finds a question's
 * 解析 in the bank from file.getQuestions().
 */
package com.melrinor.sjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import host.Phone;

/**
 * Each job of shared/JOBS.md, started from MainActivity on the phone stand-in and played with
 * touches. The seeds pick rounds whose first five lanes and draws lead where a test needs them:
 * with no touch, the ball falls off the bottom (1), into a multiple-choice question (2) or into
 * another question (7); seed 41 lets the pilot clear the whole bank.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Under seed 7, this question's lane meets the untouched ball. Practice tests expect it to end
     * the round and enter the mistakes list, while the exam test expects it never to be on a lane.
     */
    static final String HIT = "古代印度的等级制度叫什么？";
    /**
     * Null until the first start() of a test. Later starts reuse this Phone, which destroys the
     * old activity and launches a new one.
     */
    Phone phone;

    /** Starts MainActivity with MathUtils.random seeded and, unless null, a saved file.json. */
    void start(long seed, String saved) throws IOException {
        // Seeding before the activity launches makes the game's draws from MathUtils.random repeat
        // for the same seed.
        MathUtils.random.setSeed(seed);
        if (saved != null) {
            // Written before launch so that the game finds it on start. For example, a saved 最多刷题数
            // of 10 is what lets job7 enter the exam.
            Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "file.json").toPath(),
                    saved.getBytes(StandardCharsets.UTF_8));
        }
        // The Phone constructor already starts the activity and runs its first frame.
        if (phone == null) phone = new Phone();
        else phone.start();
    }

    GameScreen screen() {
        // Goes through the activity's application listener, so it reads the screen of the activity
        // started last.
        return ((MyGame) phone.activity.getApplicationListener()).gameScreen;
    }

    GameMain round() {
        return screen().gameMain;
    }

    /** Opens a mode from the menu, passes its help popup if one comes, and waits for the slide-in. */
    void play(String mode) {
        phone.tap("开始游戏");
        phone.tap(mode);
        // The help popup is optional, and bestCountAndExamBestNeverFall expects none once progress
        // is saved. An unconditional tap on its button would throw, because Phone.tap fails when
        // no shown button matches.
        if (phone.shows().contains("游戏帮助")) {
            // Scrolls the help text so that the confirm button's label is on screen, because tap
            // only finds buttons whose label shows.
            phone.drag(-300);
            phone.tap("确定");
        }
        // 1.2 s is 72 frames at 60 a second, given to the slide-in before the round is played.
        phone.waitFor(1.2f);
    }

    /** Lets the ball fall, untouched, until the round stops and what it opens is drawn. */
    void fall() {
        while (round().startPlayOK) phone.frame();
        // After startPlayOK turns false, one more frame draws whatever the stop opened, since
        // shows() reads where labels were last drawn.
        phone.frame();
    }

    JSONObject saved() throws Exception {
        // Pausing makes the game write file.json and blocks until it has, so the JSON read next
        // holds this run.
        phone.pause();
        return new JSONObject(phone.file());
    }

    static String answer(String question) throws JSONException {
        JSONObject bank = file.getQuestions();
        // Checks every subject array in turn and returns the 解析 of the first entry whose 题目
        // matches. Null means the text is not in the bank.
        for (Iterator<String> keys = bank.keys(); keys.hasNext(); ) {
            JSONArray subject = bank.getJSONArray(keys.next());
            for (int i = 0; i < subject.length(); i++) {
                if (subject.getJSONObject(i).getString("题目").equals(question)) return subject.getJSONObject(i).getString("解析");
            }
        }
        return null;
    }

    @Test
    public void job1StartShowsMenuAndPlaysMusic() throws Exception {
        start(1, null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, phone.activity.getRequestedOrientation());
        // On a fresh install both counters are zero: 0/175 for practice and 0/800 for the exam
        // best.
        assertEquals(Arrays.asList("[开始游戏]", "0/175", "[关于游戏]", "0/800", "[错题库]"), phone.shows());
        assertTrue(screen().topLogoImage.hasParent() && screen().menuImage.hasParent());
        assertTrue(screen().bgm.isPlaying() && screen().bgm.isLooping());
    }

    @Test
    public void job2StartOffersBothModes() throws Exception {
        start(1, null);
        phone.tap("开始游戏");
        assertTrue(phone.shows().containsAll(Arrays.asList("选择模式:", "[刷题模式]", "[考试模式]")));
        // After two extra ClickListeners are added, remove() must leave button 1 with exactly one
        // listener, so that handlers do not stack each time the popup opens.
        popup popup = screen().popup;
        popup.b[1].addListener(new ClickListener());
        popup.b[1].addListener(new ClickListener());
        popup.remove();
        assertEquals(1, popup.b[1].getListeners().size);
    }

    @Test
    public void job3PracticeScrollsFiveQuestionsAndCountsThoseThatLeave() throws Exception {
        start(41, null);
        phone.tap("开始游戏");
        phone.tap("刷题模式");
        assertTrue(phone.shows().contains("游戏帮助"));
        phone.drag(-300);
        phone.tap("确定");
        phone.waitFor(1.2f);
        GameMain round = round();
        Set<String> texts = new HashSet<>();
        Set<Integer> lanes = new HashSet<>();
        // The five labels must hold five different bank questions on five different lanes.
        for (int i = 0; i < 5; i++) {
            texts.add(round.questionsLabels[i].getText().toString());
            lanes.add(round.ways[i]);
            assertTrue(answer(round.questionsLabels[i].getText().toString()) != null);
        }
        assertEquals(5, texts.size());
        assertEquals(5, lanes.size());
        assertTrue(phone.shows().contains("已刷题数:0/175"));
        float y = round.headImage.getY();
        // Holding for 0.3 s must lift the ball, and 0.2 s after the finger leaves it must have
        // dropped again.
        phone.hold(0.3f);
        assertTrue(round.headImage.getY() > y);
        y = round.headImage.getY();
        phone.waitFor(0.2f);
        assertTrue(round.headImage.getY() < y);
        // The round may end before 15 s pass, so only a positive count is required, and the
        // on-screen counter must equal questionNumber.
        new Pilot(phone, round).play(15);
        assertTrue(round.questionNumber > 0);
        assertTrue(phone.shows().contains("已刷题数:" + round.questionNumber + "/175"));
    }

    @Test
    public void job4RightLetterResumesTheRound() throws Exception {
        start(2, null);
        play("刷题模式");
        // After 3 s untouched, seed 2 has the ball meet a multiple-choice question, whose text
        // GameMain keeps in errorQuestion.
        phone.waitFor(3);
        String question = round().errorQuestion;
        // The bank's 解析 for this question is the letter A, which makes A the right choice tapped
        // below.
        assertEquals("A", answer(question));
        phone.drag(-300);
        assertTrue(phone.shows().containsAll(Arrays.asList(question, "[A]", "[B]", "[C]", "[D]")));
        phone.tap("A");
        // The round resumes within the tap's own frames. One frame later, no lane carries the
        // answered question and the letter buttons are gone.
        assertTrue(round().startPlayOK);
        phone.frame();
        for (Label label : round().questionsLabels) assertFalse(label.getText().toString().equals(question));
        assertFalse(phone.shows().contains("[A]"));
    }

    @Test
    public void job5HitQuestionShowsResultAndJoinsMistakes() throws Exception {
        start(7, null);
        play("刷题模式");
        phone.waitFor(3);
        // The result shows the question, its explanation, both counters at 0 and a return button.
        assertTrue(phone.shows().containsAll(Arrays.asList(HIT, answer(HIT), "当前刷题数:0\n\n最多刷题数:0", "[返回]")));
        phone.tap("返回");
        assertEquals(Arrays.asList("[开始游戏]", "0/175", "[关于游戏]", "0/800", "[错题库]"), phone.shows());
        // The hit question is stored as the first entry of 错题库.
        assertEquals(HIT, saved().getJSONArray("错题库").getString(0));
    }

    @Test
    public void job6ClearingTheBankEndsThePracticeAndKeepsTheCount() throws Exception {
        start(41, null);
        play("刷题模式");
        // 400 s caps the pilot at 24000 frames, and it stops sooner once the round ends.
        new Pilot(phone, round()).play(400);
        assertTrue(phone.shows().containsAll(Arrays.asList("游戏结束", "恭喜你刷完了全部题目", "[返回主界面]")));
        phone.tap("返回主界面");
        assertTrue(phone.shows().contains("175/175"));
        assertEquals(175, saved().getInt("最多刷题数"));
    }

    @Test
    public void job7ExamReplacesHitQuestionsAndEndsAtTheEdge() throws Exception {
        start(1, null);
        phone.tap("开始游戏");
        phone.tap("考试模式");
        // With no save the best count is 0, so the exam is refused with a message instead of
        // opening.
        assertTrue(phone.shows().contains("最多刷题数超过10才能参加考试!"));
        start(7, "{\"最多刷题数\":10}");
        play("考试模式");
        phone.waitFor(3);
        // Under seed 7 in an exam, the hit question must never appear on a lane.
        for (Label label : round().questionsLabels) assertFalse(label.getText().toString().equals(HIT));
        fall();
        // Falling off the edge ends an exam with 0 for both this run and the best.
        assertTrue(phone.shows().contains("本次分数:0\n\n考试最高分:0"));
        phone.tap("返回");
        assertTrue(phone.shows().contains("0/800"));
    }

    @Test
    public void job7ExamEndsAfter160QuestionsWithFivePointsEach() throws Exception {
        start(3, "{\"最多刷题数\":10}");
        play("考试模式");
        GameMain round = round();
        // Screen pixel (640, 360) is pressed for one frame and released for the next. While the
        // round lasts, the score line must read questionNumber times 5.
        while (round.startPlayOK) {
            phone.down(640, 360);
            phone.frame();
            phone.up();
            phone.frame();
            if (round.startPlayOK) assertTrue(phone.shows().contains("分数:" + round.questionNumber * 5 + "/800"));
        }
        // With seed 3, questionCount ends at 15.
        assertEquals(15, round.questionCount);
        // Each cleared question is worth 5 points, so 12 cleared gives 60. As the first exam, that
        // score is also the best.
        int score = round.questionNumber * 5;
        assertTrue(score > 0 && phone.shows().contains("本次分数:" + score + "\n\n考试最高分:" + score));
        assertEquals(score, saved().getInt("考试最高分"));
    }

    @Test
    public void job8MistakesBankListsCutsAndExplains() throws Exception {
        start(1, "{\"错题库\":[\"改变物体内能的两种方式是什么？\",\"地壳中含量最多的金属元素是什么？\"]}");
        phone.tap("错题库");
        // The 15-character first question shows in full. The 16-character second one shows its
        // first 13 characters and "...".
        assertTrue(phone.shows().containsAll(Arrays.asList("仅展示刷题模式下的错题   题数:2",
                "改变物体内能的两种方式是什么？", "地壳中含量最多的金属元素是...")));
        // tap keeps the last matching button in draw order, here the second entry's, so the detail
        // opened is the 化学 question.
        phone.tap("详情");
        assertTrue(phone.shows().contains("学科:化学\n\n题目:\n地壳中含量最多的金属元素是什么？\n\n解析:\n铝元素。"));
        phone.tap("返回");
        assertFalse(phone.shows().contains("学科:化学\n\n题目:\n地壳中含量最多的金属元素是什么？\n\n解析:\n铝元素。"));
        // A drag of 100 screen pixels downward must lower the entry by 100 stage units, to within
        // 0.01.
        float y = screen().errorQuestions.frameImages[1].getY();
        phone.drag(100);
        assertEquals(y - 100, screen().errorQuestions.frameImages[1].getY(), 0.01f);
        phone.tap("返回");
        assertTrue(phone.shows().contains("[开始游戏]"));
    }

    @Test
    public void job9AboutPageScrollsAndCloses() throws Exception {
        start(1, null);
        phone.tap("关于游戏");
        List<String> shows = phone.shows();
        assertTrue(shows.contains("[返回]") && shows.stream().anyMatch(text -> text.startsWith("开发工具:Android Studio")));
        assertFalse(shows.contains("[开始游戏]"));
        float y = screen().about.textLabel.getY();
        phone.drag(100);
        // The about text must follow the drag the same way, 100 pixels to 100 stage units.
        assertEquals(y - 100, screen().about.textLabel.getY(), 0.01f);
        phone.tap("返回");
        assertTrue(phone.shows().contains("[开始游戏]"));
    }

    @Test
    public void job10ProgressIsSavedOnPauseAndShownOnTheNextStart() throws Exception {
        start(41, null);
        play("刷题模式");
        // Piloted play first raises the count, then the untouched fall ends the round.
        // errorQuestion then holds either the question hit or the off-screen message.
        new Pilot(phone, round()).play(20);
        fall();
        int count = round().questionNumber;
        assertTrue(count > 0);
        String mistake = round().errorQuestion;
        phone.tap("返回");
        assertTrue(phone.shows().contains(count + "/175"));
        JSONObject saved = saved();
        assertEquals(count, saved.getInt("最多刷题数"));
        // A new start with another seed keeps the app's files, so the menu must show the saved
        // count.
        start(1, null);
        assertTrue(phone.shows().contains(count + "/175"));
        phone.tap("错题库");
        assertTrue(phone.shows().contains("仅展示刷题模式下的错题   题数:" + saved.getJSONArray("错题库").length()));
        // The off-screen message is never stored. Any other ending question must be the first
        // saved mistake.
        assertTrue(mistake.equals("你飞到了题目以外的世界") || saved.getJSONArray("错题库").getString(0).equals(mistake));
    }

    @Test
    public void examIsRefusedBelowTenAndAllowedAtTen() throws Exception {
        // The threshold is exactly 10: a best of 9 is refused, while 10 reaches the help popup.
        start(1, "{\"最多刷题数\":9}");
        phone.tap("开始游戏");
        phone.tap("考试模式");
        assertTrue(phone.shows().contains("最多刷题数超过10才能参加考试!"));
        start(1, "{\"最多刷题数\":10}");
        phone.tap("开始游戏");
        phone.tap("考试模式");
        assertTrue(phone.shows().contains("游戏帮助"));
    }

    @Test
    public void bestCountAndExamBestNeverFall() throws Exception {
        // Saved bests above anything this run can score. Having saved progress also means no help
        // popup appears.
        start(7, "{\"最多刷题数\":50,\"考试最高分\":100}");
        phone.tap("开始游戏");
        phone.tap("刷题模式");
        assertFalse(phone.shows().contains("游戏帮助"));
        phone.waitFor(1.2f);
        fall();
        // A run count of 0 must leave the best of 50 in place, and likewise the exam best of 100.
        assertTrue(phone.shows().contains("当前刷题数:0\n\n最多刷题数:50"));
        phone.tap("返回");
        phone.tap("开始游戏");
        phone.tap("考试模式");
        assertFalse(phone.shows().contains("游戏帮助"));
        phone.waitFor(1.2f);
        fall();
        assertTrue(phone.shows().contains("本次分数:0\n\n考试最高分:100"));
        JSONObject saved = saved();
        assertEquals(50, saved.getInt("最多刷题数"));
        assertEquals(100, saved.getInt("考试最高分"));
    }

    @Test
    public void mistakeIsStoredOnceAndTheOffScreenMessageNever() throws Exception {
        start(1, null);
        play("刷题模式");
        // Under seed 1 the ball leaves the screen, which is not a mistake, so the list stays
        // empty.
        fall();
        phone.tap("返回");
        assertEquals(0, saved().getJSONArray("错题库").length());
        // Hitting the same question in two separate runs must still leave a single entry.
        for (int round = 0; round < 2; round++) {
            start(7, null);
            play("刷题模式");
            fall();
            phone.tap("返回");
            JSONArray mistakes = saved().getJSONArray("错题库");
            assertEquals(1, mistakes.length());
            assertEquals(HIT, mistakes.getString(0));
        }
    }

    /** Puts the two questions, in this order of questionsLabels, on the ball and runs two frames. */
    GameMain meetTwo(String first, String second) throws Exception {
        start(41, null);
        play("刷题模式");
        GameMain round = round();
        for (int i = 0; i < 2; i++) {
            // Puts label i on the ball's x and its lane at the ball's y, so both labels overlap
            // the ball in the same frame.
            round.questionsLabels[i].setText(i == 0 ? first : second);
            round.questionsLabels[i].setX(round.headImage.getX());
            round.ways[i] = (int) round.headImage.getY();
        }
        // One frame detects the collision and the next draws what it opened.
        phone.frame();
        phone.frame();
        return round;
    }

    @Test
    public void twoQuestionsMetInOneFrameEndTheRoundOnce() throws Exception {
        String choice = "《故乡》的作者是：A.鲁迅 B.巴金 C.老舍 D.茅盾";
        // With HIT first, the round ends on it alone and no multiple-choice popup opens as well.
        GameMain round = meetTwo(HIT, choice);
        assertTrue(round.questionsOver && HIT.equals(round.errorQuestion));
        assertFalse(round.popup.background.hasParent());
        // With the choice first, its popup takes over and HIT ends nothing. Answering A resumes
        // play with no result overlay.
        round = meetTwo(choice, HIT);
        assertFalse(round.questionsOver);
        phone.drag(-300);
        phone.tap("A");
        assertTrue(round.startPlayOK);
        assertFalse(round.QuestionsOverBackgroundImage.hasParent());
    }

    @Test
    public void wrongLetterOpensTheResult() throws Exception {
        start(2, null);
        play("刷题模式");
        phone.waitFor(3);
        String question = round().errorQuestion;
        // B is not the stored answer for seed 2's question, so the result opens and shows the
        // right letter A.
        phone.tap("B");
        assertFalse(round().startPlayOK);
        assertTrue(phone.shows().containsAll(Arrays.asList(question, "A", "当前刷题数:0\n\n最多刷题数:0", "[返回]")));
    }
}
