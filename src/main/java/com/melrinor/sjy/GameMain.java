/*
 * Runs one round of a scene2d question-dodging game and its end screens. Five labels, each showing
 * a question drawn from a JSON bank, slide right to left in separate lanes, and the player holds a
 * touch to lift a head image or lets go to let it sink. The constructor builds the actors,
 * startPlay(pattern) resets speeds and draws the first questions, and carryOut(screen) must then
 * be called every frame to slide the play field in, move and recycle labels, test hits and edges,
 * and update the score text. questionsJSONObject holds the questions left in the bank, and each
 * draw removes one from it. gameOver, resurgence and practiceCompleted end the round or resume it,
 * and close() hides everything again.
 */
package com.melrinor.sjy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the round's state in fields that the constructor, startPlay, carryOut, the popup listeners
 * and close() all read and write.
 */
public class GameMain {
	popup popup;
	Image backgroundImage,topImage,headImage,QuestionsOverBackgroundImage,examOverBackgroundImage,line1,line2,leftGrayImage,rightGrayImage;
	Label[] questionsLabels;
	Label goalLabel,errorQuestionLabel,answerLabel,errorQuestionLabel2,answerLabel2,QOGoalLabel,examGoalLabel,comeBackLabel,comeBackLabelExam;
	ui uiLayout;
	Button comeBackButton,comeBackButtonExam;
	
	/**
	 * The remaining question bank: one JSONArray per subject key. Each drawn question is removed
	 * from it, so the total length shows how far the round has got.
	 */
	JSONObject questionsJSONObject;
	/**
	 * A true entry freezes that label: it no longer moves and it is not counted again. Every entry
	 * starts true, so nothing moves before startPlay.
	 */
	boolean[] questionLabelsStop;
	
	/**
	 * questionsWayNumber holds each label's lane index, and ways holds the same lane as a y pixel
	 * (lane times the label's preferred height).
	 */
	int[] ways,questionsWayNumber;
	int speed,drawnIndex,questionCount;
	/**
	 * Each counter counts JSONExceptions caught at one spot in the draw and count code, and all
	 * seven appear in the long text set on goalLabel.
	 */
	int errorCount1,errorCount2,errorCount3,errorCount4,errorCount5,errorCount6,errorCount7;
	int[] questionsSpeed;
	/**
	 * A float copy of the speed that grows a little each frame; speed is its truncated int value.
	 */
	float speedF = 0;
	/**
	 * Questions that have passed off the left edge (or been stopped) during this round; close()
	 * resets it to 0.
	 */
	int questionNumber = 0;
	String pattern="";
	/**
	 * Questions left per named subject, refreshed every frame in a fixed order: 语文, 数学, 英语, 化学,
	 * 物理, 政治, 历史.
	 */
	int[] questionNumberResidue;
	/**
	 * Cleared once every named subject reaches 0, which ends the re-roll for a non-empty subject
	 * when a label is refilled.
	 */
	boolean residueRemaining = true;
	boolean gameover = false;
	/**
	 * The text of the question that ended practice mode, or the fixed text used when the head
	 * leaves the play area; gameOver and addQuestionsOverUI look it up in the full bank.
	 */
	String errorQuestion = "";
	String subjectString = "";
	String answerString;
	
	/**
	 * Builds the play-field actors one screen height above their playing positions (y offset ui.h)
	 * so startPlay can slide them down. It also builds the end-screen actors without showing them,
	 * and gives the labels their first lanes and speeds.
	 */
	GameMain (final GameScreen screen){
		
		//创建弹出窗口
		popup = new popup(screen.stage,screen.theme);
		
		//获取问题题库
		questionsJSONObject = file.getQuestions();
		
		questionLabelsStop = new boolean[5];
		for(int i=0;i<questionLabelsStop.length;i++){
			questionLabelsStop[i] = true; 
		}
		
		uiLayout = screen.theme;
		// The background starts at y = ui.h, and carryOut slides it down to 0; the top bar and
		// goal label are placed relative to its top edge.
		backgroundImage = new Image(new Texture(Gdx.files.internal("white.png")));
		backgroundImage.setSize(ui.w, ui.h);
		backgroundImage.setPosition(0, ui.h);
		goalLabel = new Label(" 刷题数:",uiLayout.style);
		goalLabel.setFontScale(uiLayout.fontScale(1.25f));
		goalLabel.setAlignment(Align.left, Align.left);
		goalLabel.setPosition(0, backgroundImage.getY() + backgroundImage.getHeight() - goalLabel.getPrefHeight()-0.5f*goalLabel.getPrefHeight());
		topImage = new Image(new Texture(Gdx.files.internal("gray.png")));
		// The top bar is twice the goal label's height, and that height is removed from the
		// vertical room available for lanes.
		topImage.setHeight(2*goalLabel.getPrefHeight());
		topImage.setWidth(ui.w);
		topImage.setPosition(0, backgroundImage.getY() + backgroundImage.getHeight() - topImage.getHeight());
		questionsLabels = new Label[5];
		for(int i=0;i<questionsLabels.length;i++){
			questionsLabels[i] = new Label(" 题目 ",uiLayout.style);
			questionsLabels[i].setFontScale(uiLayout.fontScale(1.25f));
			questionsLabels[i].setAlignment(Align.left, Align.left);
			questionsLabels[i].setPosition(0, backgroundImage.getY() + backgroundImage.getHeight()-ui.h/2);
		}
		headImage = new Image(new Texture(Gdx.files.internal("head.png")));
		headImage.setSize(questionsLabels[1].getPrefHeight()*1.5f, questionsLabels[1].getPrefHeight()*1.5f);
		headImage.setPosition(ui.w/5, ui.h/2+ui.h);
		
		
		// Actors are drawn in the order they are added, so the labels and head are added after the
		// background and top bar to sit above them.
		screen.stage.addActor(backgroundImage);
		screen.stage.addActor(topImage);
		screen.stage.addActor(goalLabel);
		creatQuestionsOverUI(screen);
		creatExamOverUI(screen);
		for(int i=0;i<questionsLabels.length;i++){
			screen.stage.addActor(questionsLabels[i]);
		}
		screen.stage.addActor(headImage);
		
		
		questionNumberResidue = new int[7];
		questionsWayNumber = new int[questionsLabels.length];
		ways = new int[questionsLabels.length];
		// ways starts as all zeros, so samePosition is true and the lanes are rolled at least
		// once, then rolled again until no two labels share a lane.
		while(samePosition(ways))
		for(int i=0;i<questionsLabels.length;i++){
			// The lane count is the free height below the top bar divided by one label height, and
			// MathUtils.random(int,int) includes both ends, hence the -1. Example: height 720, top
			// bar 80, label height 40 gives (720-80)/40 = 16, so lanes 0..15 and y from 0 to 600.
			questionsWayNumber[i] = MathUtils.random(0,(int) ((backgroundImage.getHeight()-topImage.getHeight())/questionsLabels[1].getPrefHeight())-1);
			ways[i] = questionsWayNumber[i] * (int) questionsLabels[1].getPrefHeight();
		}
			
		// The base speed is four label heights per second, and each label gets between one and two
		// times that. Example: label height 40 gives speed 160 and label speeds from 160 to 320.
		speed = (int) questionsLabels[1].getPrefHeight()*4;
		questionsSpeed = new int[questionsLabels.length];
		for(int i=0; i<questionsSpeed.length;i++){
			questionsSpeed[i] = speed + MathUtils.random(0,speed);
		}
	}
	
	/**
	 * Set by startPlay; while true and the background is still above 0, carryOut slides the play
	 * field down.
	 */
	boolean startPlay= false;
	
	/**
	 * Set once the slide has finished; while true, carryOut moves labels, tests hits and updates
	 * the score. gameOver and practiceCompleted clear it.
	 */
	boolean startPlayOK= false;
	
	/**
	 * Starts a round in the given pattern. "考试模式" selects the exam rules in carryOut and "刷题模式"
	 * the practice rules with revival. It reloads the bank, unfreezes all five labels and draws
	 * one question for each.
	 */
	void startPlay(String pattern){	
		
		//初始化刷题速度,每次刷题开始时均重新设置
		speed = (int) questionsLabels[1].getPrefHeight()*4;
		// The speed is reset here so a new round does not keep the speed that built up in the last
		// one.
		speedF = 4*questionsLabels[1].getPrefHeight();
		for(int i=0; i<questionsSpeed.length;i++){
			questionsSpeed[i] = speed + MathUtils.random(0,speed);
		}
		
		this.pattern = pattern;
		startPlay = true;
		residueRemaining = true;
		for(int i=0;i<questionsLabels.length;i++){
			questionLabelsStop[i] = false; 
		}
		gameover = false;
		
		//随机抽题
		questionsJSONObject = file.getQuestions();
		for(int i=0;i<questionsLabels.length;i++){
			Iterator subjectKeys = questionsJSONObject.keys();
			// A random float in [0, 6.99) truncated to 0..6. It is matched against the key's
			// position in keys() iteration, so a label gets no question when the bank has fewer
			// keys than that index.
			int drawnSubject = (int) MathUtils.random( 0, 6.99f);
			for(int subject = 0; subjectKeys.hasNext();subject++){
			    String key = subjectKeys.next().toString();
			    if(subject == drawnSubject){
			    	try {
						// Subtracting 0.01 keeps the truncated index at most length-1. For an
						// empty array the index is 0, and the next getJSONObject throws and is
						// counted in errorCount2.
						drawnIndex = (int) MathUtils.random(0,questionsJSONObject.getJSONArray(key).length()-0.01f);
					} catch (JSONException e1) {
						e1.printStackTrace();
						errorCount1++;
					}
			    	try {
						questionsLabels[i].setText(questionsJSONObject.getJSONArray(key).getJSONObject(drawnIndex).getString("题目"));
					} catch (JSONException e) {
						errorCount2++;
					}
			    	// Rebuilds the subject's array without the drawn entry and puts it back under
			    	// the same key, so the question cannot be drawn again this round.
			    	try {
			    		JSONArray newJSONArray = new JSONArray();
						for(int z = 0; z < questionsJSONObject.getJSONArray(key).length(); z ++){
							if(drawnIndex == z)
								continue;
							newJSONArray.put(questionsJSONObject.getJSONArray(key).getJSONObject(z));
						}
						questionsJSONObject.put(key, newJSONArray);
					} catch (JSONException e) {
						errorCount3++;
					}
			    }
			}
		}
	}
	
	/**
	 * The per-frame update. First it slides the play field in, then it moves labels, refills or
	 * freezes those that leave, handles hits and edges, and sets the score text. It ends with the
	 * per-frame work of both end screens.
	 */
	void carryOut(final GameScreen screen){
		
		// The popup is drawn every frame whether or not a round is running.
		popup.draw();
		
		//文本框状态切换
		if(startPlay){
			// Once the slide overshoots below 0, every actor is snapped to its exact playing
			// position and play begins. Before that, the else branch moves the background, bar,
			// goal label and question labels down by ui.h per second, so the slide takes about one
			// second.
			if(backgroundImage.getY()<0){
				backgroundImage.setY(0);
				goalLabel.setPosition(0, backgroundImage.getY() + backgroundImage.getHeight() -
						goalLabel.getPrefHeight()-0.5f*goalLabel.getPrefHeight());
				topImage.setPosition(0, backgroundImage.getY() + backgroundImage.getHeight() - topImage.getHeight());
				for(int i=0;i<questionsLabels.length;i++){
					questionsLabels[i].setPosition(ui.w,ways[i]);
				}
				headImage.setPosition(ui.w/5, ui.h/2);
				startPlayOK = true;
			}
			else if(backgroundImage.getY()>0){
				backgroundImage.setY(backgroundImage.getY()-ui.h*Gdx.graphics.getDeltaTime());
				topImage.setY(topImage.getY()-ui.h*Gdx.graphics.getDeltaTime());
				goalLabel.setY(goalLabel.getY()-ui.h*Gdx.graphics.getDeltaTime());
				for(int i=0;i<questionsLabels.length;i++){
					questionsLabels[i].setPosition(ui.w,
							questionsLabels[i].getY()-ui.h*Gdx.graphics.getDeltaTime());
				}
			}
		}
		// startPlayOK is checked again inside the loops below because gameOver or
		// practiceCompleted can clear it partway through this frame.
		if(startPlayOK){
			//刷题速度随时间逐渐加快
			speedF = speedF+(Gdx.graphics.getDeltaTime()*questionsLabels[1].getPrefHeight()/18);
			speed = (int)speedF;
			//获取当前刷题进度
			try {
				// If any of these keys is missing, the exception leaves the later entries at their
				// old values.
				questionNumberResidue[0] = questionsJSONObject.getJSONArray("语文").length();
				questionNumberResidue[1] = questionsJSONObject.getJSONArray("数学").length();
				questionNumberResidue[2] = questionsJSONObject.getJSONArray("英语").length();
				questionNumberResidue[3] = questionsJSONObject.getJSONArray("化学").length();
				questionNumberResidue[4] = questionsJSONObject.getJSONArray("物理").length();
				questionNumberResidue[5] = questionsJSONObject.getJSONArray("政治").length();
				questionNumberResidue[6] = questionsJSONObject.getJSONArray("历史").length();
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			
			//题目移动
			if(!gameover)
			for(int i=0;i<questionsLabels.length;i++){
				// Frozen labels stay where they stopped, which for a retired label is past the
				// left edge.
				if(questionLabelsStop[i])
					continue;
				questionsLabels[i].setPosition(questionsLabels[i].getX()-questionsSpeed[i]*Gdx.graphics.getDeltaTime(),ways[i]);
			}
			// A label is done once its right edge is more than one label height past x = 0. It is
			// then refilled from the bank or, when the bank has reached the mode's floor, frozen.
			for(int i=0;i<questionsLabels.length;i++){
				//判断刷新题目
				if(startPlayOK && questionsLabels[i].getX()+questionsLabels[i].getPrefWidth()<0-questionsLabels[1].getPrefHeight()){
					
					// Counts every question left in the bank across all keys; exam mode stops
					// refilling at 15 left, practice mode at 0.
					Iterator keys = questionsJSONObject.keys();
					questionCount = 0;
					while(keys.hasNext()){
					    String key = keys.next().toString();
					    try {
							questionCount += questionsJSONObject.getJSONArray(key).length();
						} catch (JSONException e) {
							e.printStackTrace();
							errorCount4++;
						}
					}
					//考试模式
					if(pattern.equalsIgnoreCase("考试模式")){
						// Refill: back to the right edge, in a new lane that differs from the
						// other four labels' current lanes (frozen ones included), with a speed
						// based on the current speed.
						if(questionCount != 15){
							questionsLabels[i].setX(ui.w);
							questionsWayNumber[i] = MathUtils.random(0,(int) ((backgroundImage.getHeight()-topImage.getHeight())/questionsLabels[1].getPrefHeight())-1);
							ways[i] = questionsWayNumber[i] * (int) questionsLabels[1].getPrefHeight();
							while(samePosition(ways)){
							questionsWayNumber[i] = MathUtils.random(0,(int) ((backgroundImage.getHeight()-topImage.getHeight())/questionsLabels[1].getPrefHeight())-1);
							ways[i] = questionsWayNumber[i] * (int) questionsLabels[1].getPrefHeight();
							}
							questionsLabels[i].setY(ways[i]);	
							questionsSpeed[i] = speed + MathUtils.random(0,speed);
							// The label that just left counts as passed unless its text is exactly
							// "题目".
							if(!questionsLabels[i].getText().equalsIgnoreCase("题目"))
								questionNumber++;
							
							int drawnSubject = (int) MathUtils.random( 0, 6.99f);
							// When every named subject is empty, re-rolling for a non-empty
							// subject would never end, so residueRemaining is cleared to skip the
							// re-roll.
							if(questionNumberResidue[0] == 0 && questionNumberResidue[1] == 0 && questionNumberResidue[2] == 0 && questionNumberResidue[3] == 0 && questionNumberResidue[4] == 0 && questionNumberResidue[5] == 0 && questionNumberResidue[6] == 0){
								residueRemaining = false;
							}
							if(residueRemaining)
							for(;questionNumberResidue[drawnSubject] == 0;drawnSubject = (int) MathUtils.random( 0, 6.99f)){				
							}
							// Same draw-and-remove step as in startPlay. It also updates the
							// residue for the drawn subject so later re-rolls in this frame see
							// the new count.
							Iterator subjectKeys = questionsJSONObject.keys();
							for(int subject = 0; subjectKeys.hasNext();subject++){
							    String key = subjectKeys.next().toString();
							    if(subject == drawnSubject){
							    	try {
										drawnIndex = (int) MathUtils.random(0,questionsJSONObject.getJSONArray(key).length()-0.01f);
									} catch (JSONException e) {
										e.printStackTrace();
										errorCount5++;
									}
							    	try {
										questionsLabels[i].setText(questionsJSONObject.getJSONArray(key).getJSONObject(drawnIndex).getString("题目"));
									} catch (JSONException e) {
										errorCount6++;
									}
							    	try {
							    		JSONArray newJSONArray = new JSONArray();
										for(int z = 0; z < questionsJSONObject.getJSONArray(key).length(); z ++){
											if(drawnIndex == z)
												continue;
											newJSONArray.put(questionsJSONObject.getJSONArray(key).getJSONObject(z));
										}
										questionsJSONObject.put(key, newJSONArray);
										questionNumberResidue[drawnSubject] = newJSONArray.length();
									} catch (JSONException e) {
										errorCount7++;
									}
							    }
							}
						}
						else{
							// The !questionLabelsStop check makes each label count once: a frozen
							// label stays past the left edge and meets this test again every
							// frame.
							if(!questionLabelsStop[i] && !questionsLabels[i].getText().equalsIgnoreCase("题目"))
							questionNumber++;
							questionLabelsStop[i] = true;
							// The exam ends only after all five labels have left the screen and
							// been frozen.
							boolean allStopped = true;
							for (int j = 0; j < questionsLabels.length; j++){
								if(!questionLabelsStop[j])
									allStopped = false;
							}
							if(allStopped)
							gameOver(screen);
						}
					}
					else{
						// Practice mode refills labels until the bank is empty. When all labels
						// have then retired, practiceCompleted shows the completion popup.
						if(questionCount != 0){
							// Practice-mode refill, identical to the exam refill except that it
							// continues until the bank is empty.
							questionsLabels[i].setX(ui.w);
							questionsWayNumber[i] = MathUtils.random(0,(int) ((backgroundImage.getHeight()-topImage.getHeight())/questionsLabels[1].getPrefHeight())-1);
							ways[i] = questionsWayNumber[i] * (int) questionsLabels[1].getPrefHeight();
							while(samePosition(ways)){
							questionsWayNumber[i] = MathUtils.random(0,(int) ((backgroundImage.getHeight()-topImage.getHeight())/questionsLabels[1].getPrefHeight())-1);
							ways[i] = questionsWayNumber[i] * (int) questionsLabels[1].getPrefHeight();
							}
							questionsLabels[i].setY(ways[i]);	
							questionsSpeed[i] = speed + MathUtils.random(0,speed);
							if(!questionsLabels[i].getText().equalsIgnoreCase("题目"))
								questionNumber++;
							
							int drawnSubject = (int) MathUtils.random( 0, 6.99f);
							if(questionNumberResidue[0] == 0 && questionNumberResidue[1] == 0 && questionNumberResidue[2] == 0 && questionNumberResidue[3] == 0 && questionNumberResidue[4] == 0 && questionNumberResidue[5] == 0 && questionNumberResidue[6] == 0){
								residueRemaining = false;
							}
							if(residueRemaining)
							for(;questionNumberResidue[drawnSubject] == 0;drawnSubject = (int) MathUtils.random( 0, 6.99f)){				
							}
							Iterator subjectKeys = questionsJSONObject.keys();
							for(int subject = 0; subjectKeys.hasNext();subject++){
							    String key = subjectKeys.next().toString();
							    if(subject == drawnSubject){
							    	try {
										drawnIndex = (int) MathUtils.random(0,questionsJSONObject.getJSONArray(key).length()-0.01f);
									} catch (JSONException e) {
										e.printStackTrace();
										errorCount5++;
									}
							    	try {
										questionsLabels[i].setText(questionsJSONObject.getJSONArray(key).getJSONObject(drawnIndex).getString("题目"));
									} catch (JSONException e) {
										errorCount6++;
									}
							    	try {
							    		JSONArray newJSONArray = new JSONArray();
										for(int z = 0; z < questionsJSONObject.getJSONArray(key).length(); z ++){
											if(drawnIndex == z)
												continue;
											newJSONArray.put(questionsJSONObject.getJSONArray(key).getJSONObject(z));
										}
										questionsJSONObject.put(key, newJSONArray);
										questionNumberResidue[drawnSubject] = newJSONArray.length();
									} catch (JSONException e) {
										errorCount7++;
									}
							    }
							}
						}
						else{
							// As in exam mode, a label is counted only the first time it freezes;
							// when all five are frozen, the completion popup opens.
							if(!questionLabelsStop[i] && !questionsLabels[i].getText().equalsIgnoreCase("题目"))
							questionNumber++;
							questionLabelsStop[i] = true;
							boolean allStopped = true;
							for (int j = 0; j < questionsLabels.length; j++){
								if(!questionLabelsStop[j])
									allStopped = false;
							}
							if(allStopped)
							practiceCompleted(screen);
						}
					}
				}
			}
			//头移动
			if(Gdx.input.isTouched()){
				// Holding a touch lifts the head and releasing it lets it sink at the same rate.
				// speed/3 is integer division: speed 160 gives 53*2 = 106 per second.
				headImage.setY(headImage.getY()+speed/3*2*Gdx.graphics.getDeltaTime());
			}
			else
				headImage.setY(headImage.getY()-speed/3*2*Gdx.graphics.getDeltaTime());
			
			
			for(int i=0;i<questionsLabels.length;i++){
				// isOver is an unshown helper on uiLayout; it is passed the head and each label
				// after the labels are sized.
				questionsLabels[i].setSize(questionsLabels[i].getPrefWidth(),questionsLabels[i].getPrefHeight());
				// Sizes are set to the preferred size first, so the overlap test uses the text's
				// real extent.
				// Once the round has ended in this frame, no further hit or edge ends it again.
				if(startPlayOK && uiLayout.isOver(headImage, questionsLabels[i])){
					
					// In practice mode a hit records the question text and ends the round, which
					// may offer a revival.
					if(pattern.equalsIgnoreCase("刷题模式")){
						errorQuestion = questionsLabels[i].getText().toString();
						gameOver(screen);
					}
					else if(pattern.equalsIgnoreCase("考试模式")){
						// In exam mode a hit is not a loss: while more than 15 questions remain,
						// the label is refilled without adding to the score; otherwise the exam
						// ends.
						Iterator keys = questionsJSONObject.keys();
						questionCount = 0;
						while(keys.hasNext()){
						    String key = keys.next().toString();
						    try {
								questionCount += questionsJSONObject.getJSONArray(key).length();
							} catch (JSONException e) {
								e.printStackTrace();
								errorCount4++;
							}
						}
						//题目剩余大于15时，更新题目
						if(questionCount > 15){
							// Same lane, speed and draw steps as the exit refill, but
							// questionNumber is not increased.
							questionsLabels[i].setX(ui.w);
							questionsWayNumber[i] = MathUtils.random(0,(int) ((backgroundImage.getHeight()-topImage.getHeight())/questionsLabels[1].getPrefHeight())-1);
							ways[i] = questionsWayNumber[i] * (int) questionsLabels[1].getPrefHeight();
							while(samePosition(ways)){
							questionsWayNumber[i] = MathUtils.random(0,(int) ((backgroundImage.getHeight()-topImage.getHeight())/questionsLabels[1].getPrefHeight())-1);
							ways[i] = questionsWayNumber[i] * (int) questionsLabels[1].getPrefHeight();
							}
							questionsLabels[i].setY(ways[i]);	
							questionsSpeed[i] = speed + MathUtils.random(0,speed);
							
							int drawnSubject = (int) MathUtils.random( 0, 6.99f);
							if(questionNumberResidue[0] == 0 && questionNumberResidue[1] == 0 && questionNumberResidue[2] == 0 && questionNumberResidue[3] == 0 && questionNumberResidue[4] == 0 && questionNumberResidue[5] == 0 && questionNumberResidue[6] == 0){
								residueRemaining = false;
							}
							if(residueRemaining)
							for(;questionNumberResidue[drawnSubject] == 0;drawnSubject = (int) MathUtils.random( 0, 6.99f)){		
							}
							Iterator subjectKeys = questionsJSONObject.keys();
							for(int subject = 0; subjectKeys.hasNext();subject++){
							    String key = subjectKeys.next().toString();
							    if(subject == drawnSubject){
							    	try {
										drawnIndex = (int) MathUtils.random(0,questionsJSONObject.getJSONArray(key).length()-0.01f);
									} catch (JSONException e) {
										e.printStackTrace();
										errorCount5++;
									}
							    	try {
										questionsLabels[i].setText(questionsJSONObject.getJSONArray(key).getJSONObject(drawnIndex).getString("题目"));
									} catch (JSONException e) {
										errorCount6++;
									}
							    	try {
							    		JSONArray newJSONArray = new JSONArray();
										for(int z = 0; z < questionsJSONObject.getJSONArray(key).length(); z ++){
											if(drawnIndex == z)
												continue;
											newJSONArray.put(questionsJSONObject.getJSONArray(key).getJSONObject(z));
										}
										questionsJSONObject.put(key, newJSONArray);
										questionNumberResidue[drawnSubject] = newJSONArray.length();
									} catch (JSONException e) {
										errorCount7++;
									}
							    }
							}
						}
						else
							gameOver(screen);
					}
					
				}
			}
			//头碰到边缘
			if(startPlayOK && headImage.getY()<0){
				// Leaving the play area below or above the top bar ends the round. In practice
				// mode the fixed texts are stored in the fields, and they stay on the mistakes
				// screen because the bank search in addQuestionsOverUI leaves answerString
				// unchanged when nothing matches.
				if(pattern.equalsIgnoreCase("刷题模式")){
					errorQuestion = "你飞到了题目以外的世界";
					answerString = "老老实实的把题目刷完";
					subjectString = "刷题";
					gameOver(screen);
				}
				else if(pattern.equalsIgnoreCase("考试模式")){
					gameOver(screen);
				}
			}
			else if(startPlayOK && headImage.getY()+headImage.getHeight()>ui.h-topImage.getHeight()){
				if(pattern.equalsIgnoreCase("刷题模式")){
					errorQuestion = "你飞到了题目以外的世界";
					answerString = "老老实实的把题目刷完";
					subjectString = "刷题";
					gameOver(screen);
				}
				else if(pattern.equalsIgnoreCase("考试模式")){
					gameOver(screen);
				}
			}
			
			// Recounted after any refills this frame so the displayed total is current.
			Iterator keys = questionsJSONObject.keys();
			questionCount = 0;
			while(keys.hasNext()){
			    String key = keys.next().toString();
			    try {
					questionCount += questionsJSONObject.getJSONArray(key).length();
				} catch (JSONException e) {
					e.printStackTrace();
					errorCount4++;
				}
			}
			
			try {
				// This long text, with the per-subject counts, error counters and speed, stays
				// visible only when the pattern is neither of the two named modes; the lines after
				// it overwrite it.
				goalLabel.setText(
						"已刷题数:"
				+questionNumber+"/175"
				+"语"+questionsJSONObject.getJSONArray("语文").length()
				+"数"+questionsJSONObject.getJSONArray("数学").length()
				+"英"+questionsJSONObject.getJSONArray("英语").length()
				+"化"+questionsJSONObject.getJSONArray("化学").length()
				+"物"+questionsJSONObject.getJSONArray("物理").length()
				+"政"+questionsJSONObject.getJSONArray("政治").length()
				+"历"+questionsJSONObject.getJSONArray("历史").length()
				+"总:"+questionCount
				+" "+errorCount1
				+" "+errorCount2
				+" "+errorCount3
				+" "+errorCount4
				+" "+errorCount5
				+" "+errorCount6
				+" "+errorCount7
				+"速度"+speedF);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
				
			// Practice shows questions passed against 175; exam shows 5 points per question
			// against 800, which is 160 questions.
			if(pattern.equalsIgnoreCase("刷题模式")){
				goalLabel.setText("已刷题数:"+questionNumber+"/175");
			}
			else if(pattern.equalsIgnoreCase("考试模式")){
				goalLabel.setText("分数:"+ (questionNumber*5)+"/800");
			}
		}
		// Both end screens get their per-frame layout work every frame, inside or outside a round.
		QuestionsOverCarryOut();
		examOverCarryOut();
	}
	
	/**
	 * Stops movement and scoring, then picks the ending. In practice mode it searches the full
	 * bank, not the shrinking one, for the "解析" of errorQuestion. A single-letter A, B, C or D
	 * offers the revival quiz; any other value, or no match, shows the mistakes screen. Exam mode
	 * always shows the exam score screen.
	 */
	void gameOver(final GameScreen screen){
		gameover = true;
		startPlayOK = false;
		if(pattern.equalsIgnoreCase("刷题模式")){
			JSONObject bank = file.getQuestions();
			Iterator keys = bank.keys();
			// This local shadows the answerString field, so the lookup here does not change what
			// the mistakes screen later shows.
			String answerString = "";
			while(keys.hasNext()){
				String key = keys.next().toString();
				try {
					for(int i = 0;i<bank.getJSONArray(key).length();i++){
						if(bank.getJSONArray(key).getJSONObject(i).getString("题目").equalsIgnoreCase(errorQuestion)){
							answerString = bank.getJSONArray(key).getJSONObject(i).getString("解析");
							break;
						}
					}
				} catch (JSONException e) {
					
				}
			}
			if(answerString.length()==1){
				if(answerString.equalsIgnoreCase("A")){
					resurgence(answerString,screen);
					return;
				}
				else if(answerString.equalsIgnoreCase("B")){
					resurgence(answerString,screen);
					return;
				}
				else if(answerString.equalsIgnoreCase("C")){
					resurgence(answerString,screen);
					return;
				}
				else if(answerString.equalsIgnoreCase("D")){
					resurgence(answerString,screen);
					return;
				}
			}
			addQuestionsOverUI(screen);
		}
		else if(pattern.equalsIgnoreCase("考试模式")){
			addExamOverUI(screen);
		}
	}
	
	/**
	 * Shows the failed question with four answer buttons. The button whose letter matches
	 * answerString resumes the round; any other one opens the mistakes screen.
	 */
	void resurgence(final String answerString,final GameScreen screen){
		popup.remove();
		popup.set标题("Hey,guy.答对了下面的题目就给你一次继续刷题的机会。");
		popup.set内容(errorQuestion);
		popup.L[1].setText("A");
		popup.L[2].setText("B");
		popup.L[3].setText("C");
		popup.L[4].setText("D");
		// A correct answer clears gameover and sets startPlayOK again, so carryOut resumes from
		// the current positions and speed.
		popup.b[1].addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				popup.remove();
				if(answerString.equalsIgnoreCase("A")) {
					popup.remove();
					gameover = false;
					startPlayOK = true;
					for(int i=0;i<questionsLabels.length;i++){
						questionsLabels[i].setSize(questionsLabels[i].getPrefWidth(),questionsLabels[i].getPrefHeight());
						if(uiLayout.isOver(headImage, questionsLabels[i])){
							// Moving an overlapping label three screen widths to the left stops it
							// from hitting again at once, and the next frame refills it because it
							// is past the exit line.
							questionsLabels[i].setX(-ui.w*3);
						}
					}
				}
				else
					addQuestionsOverUI(screen);
			}
		});
		popup.b[2].addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				popup.remove();
				if(answerString.equalsIgnoreCase("B")) {
					popup.remove();
					gameover = false;
					startPlayOK = true;
					for(int i=0;i<questionsLabels.length;i++){
						questionsLabels[i].setSize(questionsLabels[i].getPrefWidth(),questionsLabels[i].getPrefHeight());
						if(uiLayout.isOver(headImage, questionsLabels[i])){
							questionsLabels[i].setX(-ui.w*3);
						}
					}
				}
				else
					addQuestionsOverUI(screen);
			}
		});
		popup.b[3].addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				popup.remove();
				if(answerString.equalsIgnoreCase("C")) {
					popup.remove();
					gameover = false;
					startPlayOK = true;
					for(int i=0;i<questionsLabels.length;i++){
						questionsLabels[i].setSize(questionsLabels[i].getPrefWidth(),questionsLabels[i].getPrefHeight());
						if(uiLayout.isOver(headImage, questionsLabels[i])){
							questionsLabels[i].setX(-ui.w*3);
						}
					}
				}
				else
					addQuestionsOverUI(screen);
			}
		});
		popup.b[4].addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				popup.remove();
				if(answerString.equalsIgnoreCase("D")) {
					popup.remove();
					gameover = false;
					startPlayOK = true;
					for(int i=0;i<questionsLabels.length;i++){
						questionsLabels[i].setSize(questionsLabels[i].getPrefWidth(),questionsLabels[i].getPrefHeight());
						if(uiLayout.isOver(headImage, questionsLabels[i])){
							questionsLabels[i].setX(-ui.w*3);
						}
					}
				}
				else
					addQuestionsOverUI(screen);
			}
		});
		popup.add();
	}
	
	/**
	 * Shown when the practice bank is empty and all five labels have frozen. It freezes movement,
	 * and its single button stores questionNumber under "最多刷题数" in screen.myFile and then calls
	 * close().
	 */
	void practiceCompleted(final GameScreen screen){
		gameover = true;
		popup.remove();
		popup.set标题("游戏结束");
		popup.set内容("恭喜你刷完了全部题目");
		popup.L[1].setText("返回主界面");
		popup.b[1].addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				popup.remove();
				try {
					// Unlike addQuestionsOverUI, this writes the count without comparing it to the
					// stored best.
					screen.myFile.put("最多刷题数", questionNumber);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				close();
			}
		});
		startPlayOK = false;
		popup.add();
	}
	
	/**
	 * Returns to the state the constructor leaves: counter at 0, every label frozen, and every
	 * play actor one ui.h above its playing position. The bank is not restored here because
	 * startPlay reloads it.
	 */
	void close(){
		questionNumber = 0;
		for(int i=0;i<questionsLabels.length;i++){
			questionLabelsStop[i] = true; 
		}
		backgroundImage.setY(ui.h);
		goalLabel.setPosition(0, backgroundImage.getY() + backgroundImage.getHeight() -
				goalLabel.getPrefHeight()-0.5f*goalLabel.getPrefHeight());
		topImage.setPosition(0, backgroundImage.getY() + backgroundImage.getHeight() -
				topImage.getHeight());
		for(int i=0;i<questionsLabels.length;i++){
			// Labels keep their lanes but are lifted by ui.h, matching the other actors.
			questionsLabels[i].setPosition(ui.w,ways[i]+ui.h);
		}
		headImage.setPosition(ui.w/5, ui.h/2+ui.h);
		startPlayOK = false;
		startPlay = false;
		
	}
	
	/*
	题目位置相同的判断
	*/
	boolean samePosition(int[] i){
		// Returns true when any lane value is repeated, because the set drops duplicates. Example:
		// [0, 40, 40, 80, 120] gives a set of 4 against 5 entries.
		Set set = new HashSet<Integer>();  
		for(int value:i){  
		  set.add(value);  
		}  
		return set.size()!=i.length;
	}
	
	//错题界面
	void creatQuestionsOverUI(final GameScreen screen){
		// Builds the practice-over screen without adding it; addQuestionsOverUI puts it on the
		// stage. The screen has three columns split by line1 at ui.w/3 and line2 at 2*ui.w/3: the
		// left holds the counts and back button, the middle the missed question, and the right its
		// "解析".
		QuestionsOverBackgroundImage = new Image(new Texture(Gdx.files.internal("white.png")));
		QuestionsOverBackgroundImage.setSize(ui.w, ui.h);
		QuestionsOverBackgroundImage.setPosition(0, 0);
		QOGoalLabel = new Label("当前刷题数:\n\n最多刷题数:",uiLayout.style);
		QOGoalLabel.setFontScale(uiLayout.fontScale(1.2f));
		QOGoalLabel.setAlignment(Align.left, Align.left);
		QOGoalLabel.setPosition(ui.w/3/2-QOGoalLabel.getPrefWidth()/2, ui.h/3*2-QOGoalLabel.getPrefHeight()/2);
		// The back button is half the height of screen.aboutButton and twice as wide as it is
		// high, and the label font is scaled to fit it.
		comeBackButton = new Button(uiLayout.bt1,uiLayout.bt2);
		comeBackLabel = new Label("返回",uiLayout.style);
		comeBackButton.setHeight(screen.aboutButton.getHeight()/2);
		comeBackButton.setWidth(comeBackButton.getHeight()*2);
		comeBackLabel.setFontScale(uiLayout.scale(comeBackButton, comeBackLabel));
		comeBackButton.setPosition(QOGoalLabel.getX(),QOGoalLabel.getY()-comeBackButton.getHeight()*1.5f);
		comeBackButton.add(comeBackLabel);
		comeBackButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				removeQuestionsOverUI();
				close();
			}
		});
		
		line1 = new Image(new Texture(Gdx.files.internal("gray.png")));
		line1.setSize(ui.h/144, ui.h);
		line1.setPosition(ui.w/3, 0);
		line2 = new Image(new Texture(Gdx.files.internal("gray.png")));
		line2.setSize(ui.h/144, ui.h);
		line2.setPosition(ui.w/3*2, 0);
		
		// Header bars ui.h/9 tall across the top of the middle and right columns, starting just
		// past each divider line.
		leftGrayImage = new Image(new Texture(Gdx.files.internal("gray.png")));
		leftGrayImage.setSize(ui.w/3-line1.getWidth(), ui.h/9);
		leftGrayImage.setPosition(ui.w/3+line1.getWidth(), ui.h-leftGrayImage.getHeight());
		rightGrayImage = new Image(new Texture(Gdx.files.internal("gray.png")));
		rightGrayImage.setSize(ui.w/3-line1.getWidth(), ui.h/9);
		rightGrayImage.setPosition(ui.w/3*2+line1.getWidth(), ui.h-rightGrayImage.getHeight());
		
		errorQuestionLabel = new Label("错题:",uiLayout.style);
		errorQuestionLabel.setFontScale(uiLayout.fontScale(1.5f));
		errorQuestionLabel.setAlignment(Align.left, Align.left);
		errorQuestionLabel.setPosition(ui.w/3+leftGrayImage.getWidth()/2-errorQuestionLabel.getPrefWidth()/2, leftGrayImage.getY()+errorQuestionLabel.getPrefHeight()/2);
		answerLabel = new Label("解析:",uiLayout.style);
		answerLabel.setFontScale(uiLayout.fontScale(1.5f));
		answerLabel.setAlignment(Align.left, Align.left);
		answerLabel.setPosition(ui.w/3*2+leftGrayImage.getWidth()/2-errorQuestionLabel.getPrefWidth()/2, leftGrayImage.getY()+errorQuestionLabel.getPrefHeight()/2);
		errorQuestionLabel2 = new Label("错题:",uiLayout.style);
		// The wrapping body labels are 90% of a column wide; QuestionsOverCarryOut pins their x
		// and lets the player drag them up and down.
		errorQuestionLabel2.setWrap(true);
		errorQuestionLabel2.setWidth(ui.w/3*0.9f);
		errorQuestionLabel2.setFontScale(uiLayout.fontScale(1.2f));
		errorQuestionLabel2.setAlignment(Align.left, Align.left);
		errorQuestionLabel2.setPosition(ui.w/3+leftGrayImage.getWidth()/2-errorQuestionLabel.getPrefWidth()/2, ui.h/2);
		answerLabel2 = new Label("解析:",uiLayout.style);
		answerLabel2.setWrap(true);
		answerLabel2.setWidth(ui.w/3*0.9f);
		answerLabel2.setFontScale(uiLayout.fontScale(1.2f));
		answerLabel2.setAlignment(Align.left, Align.left);
		answerLabel2.setPosition(ui.w/3*2+leftGrayImage.getWidth()/2-errorQuestionLabel.getPrefWidth()/2, ui.h/2);
		
	}
	
	/**
	 * Shows the practice-over screen. It looks up the missed question's subject and "解析" in the
	 * full bank, updates the stored best count, and adds the missed question to the "错题库" list in
	 * screen.myFile.
	 */
	void addQuestionsOverUI(final GameScreen screen){
		// Turns on the drag scrolling in QuestionsOverCarryOut.
		questionsOver =  true;
		
		screen.stage.addActor(QuestionsOverBackgroundImage);
		screen.stage.addActor(QOGoalLabel);
		screen.stage.addActor(comeBackButton);
		screen.stage.addActor(line1);
		screen.stage.addActor(line2);
		screen.stage.addActor(errorQuestionLabel2);
		screen.stage.addActor(answerLabel2);
		screen.stage.addActor(leftGrayImage);
		screen.stage.addActor(rightGrayImage);
		screen.stage.addActor(errorQuestionLabel);
		screen.stage.addActor(answerLabel);
		
		// When nothing matches errorQuestion, answerString and subjectString keep the values set
		// earlier, which is what the edge-exit text relies on.
		JSONObject bank = file.getQuestions();
		Iterator keys = bank.keys();
		while(keys.hasNext()){
			String key = keys.next().toString();
			try {
				for(int i = 0;i<bank.getJSONArray(key).length();i++){
					if(bank.getJSONArray(key).getJSONObject(i).getString("题目").equalsIgnoreCase(errorQuestion)){
						answerString = bank.getJSONArray(key).getJSONObject(i).getString("解析");
						subjectString = key;
						break;
					}
				}
			} catch (JSONException e) {
				
			}
		}
		
		errorQuestionLabel2.setText(errorQuestion);
		// The body labels hang down from three quarters of the screen height, so longer text
		// starts at the same top line.
		errorQuestionLabel2.setPosition(ui.w/3+leftGrayImage.getWidth()/2-errorQuestionLabel.getPrefWidth()/2, ui.h/4*3-errorQuestionLabel2.getPrefHeight());
		answerLabel2.setText(answerString);
		answerLabel2.setPosition(ui.w/3*2+leftGrayImage.getWidth()/2-errorQuestionLabel.getPrefWidth()/2, ui.h/4*3-answerLabel2.getPrefHeight());
		
		// The best count stays 0 if "最多刷题数" is missing, so the first finished round always stores
		// its count.
		int best = 0;
		try {
			best = screen.myFile.getInt("最多刷题数");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if(best < questionNumber){
			try {
				screen.myFile.put("最多刷题数", questionNumber);
				best = questionNumber;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		QOGoalLabel.setText("当前刷题数:"+questionNumber+"\n\n最多刷题数:"+best);
		QOGoalLabel.setX(ui.w/3/2-QOGoalLabel.getPrefWidth()/2);
		JSONArray mistakes = new JSONArray();
		try {
			mistakes = screen.myFile.getJSONArray("错题库");
			// Scans for errorQuestion and stops at the first match. At the last index with no
			// match it appends the question, unless it is the edge-exit text. After an append, the
			// next index is the new entry itself, which matches, and the loop stops.
			for(int i = 0;i<mistakes.length();i++){
				if(screen.myFile.getJSONArray("错题库").getString(i).equalsIgnoreCase(errorQuestion)){
					break;
				}
				if(i == mistakes.length()-1){
					if(errorQuestion.equalsIgnoreCase("你飞到了题目以外的世界"))
						continue;
					mistakes.put(errorQuestion);			
				}
			}
			// An empty list never enters the loop, so the first mistake is added here.
			if(mistakes.length() == 0 && !errorQuestion.equalsIgnoreCase("你飞到了题目以外的世界"))
				mistakes.put(errorQuestion);
		} 
		catch (JSONException e1) {
			e1.printStackTrace();
			// If "错题库" is missing or unreadable, a new list holding only this question replaces
			// it.
			if(!errorQuestion.equalsIgnoreCase("你飞到了题目以外的世界"))
				mistakes.put(errorQuestion);	
		}
		try {
			screen.myFile.put("错题库", mistakes);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Takes every practice-over actor off the stage and stops the drag scrolling; the actors are
	 * kept for reuse.
	 */
	void removeQuestionsOverUI(){
		questionsOver =  false;
		QuestionsOverBackgroundImage.remove();
		QOGoalLabel.remove();
		comeBackButton.remove();
		line1.remove();
		line2.remove();
		errorQuestionLabel.remove();
		answerLabel.remove();
		errorQuestionLabel2.remove();
		answerLabel2.remove();
		leftGrayImage.remove();
		rightGrayImage.remove();
	}
	
	/**
	 * While questionsOver is set, it pins both body labels' x, then moves whichever one is under
	 * the pointer's column by the pointer's vertical delta. Screen y grows downward, so
	 * subtracting the delta makes the text follow the finger.
	 */
	void QuestionsOverCarryOut(){
		if(questionsOver){
			errorQuestionLabel2.setX(ui.w/3+leftGrayImage.getWidth()*0.05f);
			answerLabel2.setX(ui.w/3*2+leftGrayImage.getWidth()*0.05f);
			if(Gdx.input.getX()>ui.w/3 && Gdx.input.getX()<ui.w/3*2){
				errorQuestionLabel2.setY(errorQuestionLabel2.getY()-Gdx.input.getDeltaY());
			}
			if(Gdx.input.getX()>ui.w/3*2 && Gdx.input.getX()<ui.w){
				answerLabel2.setY(answerLabel2.getY()-Gdx.input.getDeltaY());
			}
		}
		
	}
	
	/**
	 * Set while either end screen is shown; it gates the scrolling in QuestionsOverCarryOut.
	 */
	boolean questionsOver = false;
	
	/**
	 * Builds the exam-over screen: a white page, a centred score label and a back button that
	 * removes the screen and calls close().
	 */
	void creatExamOverUI(final GameScreen screen){
		examOverBackgroundImage = new Image(new Texture(Gdx.files.internal("white.png")));
		examOverBackgroundImage.setSize(ui.w, ui.h);
		examOverBackgroundImage.setPosition(0, 0);
		examGoalLabel = new Label("本次分数:\n\n最高分数:",uiLayout.style);
		examGoalLabel.setFontScale(uiLayout.fontScale(1.5f));
		examGoalLabel.setAlignment(Align.left, Align.left);
		examGoalLabel.setPosition(ui.w/2-examGoalLabel.getPrefWidth()/2, ui.h/2-examGoalLabel.getPrefHeight()/2);
		comeBackButtonExam = new Button(uiLayout.bt1,uiLayout.bt2);
		comeBackLabelExam = new Label("返回",uiLayout.style);
		comeBackButtonExam.setHeight(screen.aboutButton.getHeight()/2);
		comeBackButtonExam.setWidth(comeBackButtonExam.getHeight()*2);
		comeBackLabelExam.setFontScale(uiLayout.scale(comeBackButtonExam, comeBackLabelExam));
		comeBackButtonExam.setPosition(examGoalLabel.getX(),examGoalLabel.getY()-comeBackButtonExam.getHeight()*1.5f);
		comeBackButtonExam.add(comeBackLabelExam);
		comeBackButtonExam.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				removeExamOverUI();
				close();
			}
		});
	}
	
	
	/**
	 * Shows the exam-over screen with the score (5 per passed question) and the stored "考试最高分",
	 * and replaces the stored value when this score is higher.
	 */
	void addExamOverUI(final GameScreen screen){
		questionsOver =  true;
		
		screen.stage.addActor(examOverBackgroundImage);
		screen.stage.addActor(examGoalLabel);
		screen.stage.addActor(comeBackButtonExam);
		// Each call adds one more click listener to the same button, on top of the one set in
		// creatExamOverUI.
		comeBackButtonExam.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				removeExamOverUI();
				close();
			}
		});
		
		int best = 0;
		try {
			best = screen.myFile.getInt("考试最高分");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Example: 31 questions passed gives 155, which replaces a stored best of 150 and is shown
		// as the best.
		if(best < questionNumber*5){
			try {
				screen.myFile.put("考试最高分", questionNumber*5);
				best = questionNumber*5;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		examGoalLabel.setText("本次分数:"+(questionNumber*5)+"\n\n考试最高分:"+best);
		
	}
	
	/**
	 * Removes the exam-over actors and clears questionsOver.
	 */
	void removeExamOverUI(){
		questionsOver =  false;
		
		examOverBackgroundImage.remove();
		examGoalLabel.remove();
		comeBackButtonExam.remove();
		
	}
	
	/**
	 * In exam mode the score label is recentred every frame, since its width changes with the text
	 * set in addExamOverUI, and the button is placed two button heights below it.
	 */
	void examOverCarryOut(){
		if(pattern.equalsIgnoreCase("考试模式")){
			examGoalLabel.setPosition(ui.w/2-examGoalLabel.getPrefWidth()/2, ui.h/2-examGoalLabel.getPrefHeight()/2);
			comeBackButtonExam.setPosition(ui.w/2-comeBackButtonExam.getWidth()/2,examGoalLabel.getY()-comeBackButtonExam.getHeight()*2);
		}

	}
	
	
	
}
