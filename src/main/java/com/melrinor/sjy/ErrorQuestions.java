/*
 * Builds and runs the wrong-question list screen. The constructor lays out a header, a back button
 * and a fixed pool of row widgets once. add() fills the list from the "错题库" array in screen.myFile
 * and attaches only the rows that have an entry. carryOut() handles scrolling, the back button and
 * the detail popup, and remove() detaches the widgets again. The question strings and all row
 * arrays share 1-based indexes, so row i shows entry i-1 of the stored array, and the shown flag
 * gates scrolling and detail clicks.
 */
package com.melrinor.sjy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorQuestions {
	/**
	 * Set to the stored array's length at the end of add(), after the two filtered questions have
	 * been removed; if reading fails first, it keeps its previous value.
	 */
	int number;//错题数量
	
	/**
	 * True between add() and remove(); only then does carryOut() scroll rows and check their
	 * detail buttons.
	 */
	boolean shown=false;
	ui gameUi;
	Image backgroundImage;//背景
	Label topLabel;//顶部文字
	Image topImage;
	Button comeBackButton;//返回按钮
	Label comeBackLabel;//返回文字
	Image[] frameImages;
	Label[] titleLabels;
	Button[] moreButton;
	Label[] moreLabel;
	
	/**
	 * Indexed from 1, like the row arrays; slot 0 is never written.
	 */
	String[] questions;//试题
	popup popup;
	
	ErrorQuestions(GameScreen screen){
		//初始化
		
		gameUi=screen.theme;
		
		backgroundImage=new Image(new Texture(Gdx.files.internal("white.png")));
		backgroundImage.setSize(ui.w, ui.h);
		backgroundImage.setPosition(0, 0);//背景
		
		topLabel=new Label("仅展示刷题模式下的错题",gameUi.style);
		topLabel.setFontScale(gameUi.fontScale(1.25f));
		topLabel.setAlignment(Align.left,Align.left);
		topLabel.setPosition(ui.w/2-topLabel.getPrefWidth()/2, ui.h-topLabel.getPrefHeight()*1.5f);//title文字
		topImage=new Image(new Texture(Gdx.files.internal("gray.png")));
		topImage.setHeight(topLabel.getPrefHeight()*2);
		topImage.setWidth(ui.w);
		topImage.setPosition(0, ui.h-topImage.getHeight());//title框
		comeBackButton=new Button(gameUi.bt1,gameUi.bt2);
		comeBackLabel=new Label("返回",gameUi.style);
		comeBackButton.setHeight(screen.aboutButton.getHeight()/2);
		comeBackButton.setWidth(comeBackButton.getHeight()*2);
		comeBackLabel.setFontScale(gameUi.scale(comeBackButton, comeBackLabel));
		comeBackButton.setPosition(comeBackButton.getWidth()/2, topImage.getY()-comeBackButton.getHeight()*1.5f);
		comeBackButton.add(comeBackLabel);//返回按钮
		
		//为题目准备
		frameImages=new Image[200];
		titleLabels=new Label[200];
		moreButton=new Button[200];
		moreLabel=new Label[200];

		questions=new String[200];
		// Starts at 1, so index 0 of each row array stays null, and the 199 rows stack downward
		// one frame height apart from three quarters of the screen height.
		for(int i=1;i<frameImages.length;i++) {
			frameImages[i]=new Image(gameUi.kuangTexture);
			frameImages[i].setSize(ui.h/5*4, ui.h/5);
			frameImages[i].setPosition(ui.w/2-frameImages[i].getWidth()/2, ui.h/4*3-frameImages[i].getHeight()*i);
			
			titleLabels[i]=new Label("[名称]:",gameUi.style);
			titleLabels[i].setFontScale(gameUi.fontScale(1));
			titleLabels[i].setAlignment(Align.bottomLeft,Align.left);
			titleLabels[i].setPosition(frameImages[i].getX()+30,frameImages[i].getY()+frameImages[i].getHeight()/2-titleLabels[i].getPrefHeight()/2);
			
			moreLabel[i]=new Label("详情", gameUi.style);
			moreLabel[i].setFontScale(gameUi.fontScale(1.2f));
			moreButton[i]=new Button(gameUi.bt1,gameUi.bt2);
			moreButton[i].setWidth(moreLabel[i].getPrefWidth()+40);
			moreButton[i].setHeight(moreButton[i].getWidth()/2);
			moreLabel[i].setFontScale(gameUi.scale(moreButton[1], moreLabel[i]));
			moreButton[i].add(moreLabel[i]);
			moreButton[i].setPosition(frameImages[i].getX()+frameImages[i].getWidth()-moreButton[i].getWidth()-30, frameImages[i].getY()+frameImages[i].getHeight()/2-moreButton[i].getHeight()/2);
		}
		popup=new popup(screen.stage,gameUi);//初始化弹出界面
	}
	
	void add(GameScreen screen) {
		shown=true;
		
		// Resets every row to its start position so that scrolling from a previous visit is
		// undone.
		for(int i=1;i<frameImages.length;i++) {
			frameImages[i].setPosition(ui.w/2-frameImages[i].getWidth()/2, ui.h/4*3-frameImages[i].getHeight()*i);
			titleLabels[i].setPosition(frameImages[i].getX()+30,frameImages[i].getY()+frameImages[i].getHeight()/2-titleLabels[i].getPrefHeight()/2);
			moreButton[i].setPosition(frameImages[i].getX()+frameImages[i].getWidth()-moreButton[i].getWidth()-30, frameImages[i].getY()+frameImages[i].getHeight()/2-moreButton[i].getHeight()/2);
		}
		screen.stage.addActor(backgroundImage);//添加背景
		try {
			// The array is fetched again on each pass, so the loop bound follows the shortened
			// array after a removal.
			for(int i=0;i<screen.myFile.getJSONArray("错题库").length();i++) {
				questions[i+1]=screen.myFile.getJSONArray("错题库").getString(i);
				//从文件中读错题库
				
				if(questions[i+1].equalsIgnoreCase("“一国两治”的含义是什么?")) {
					//从错题库中移除此题
					try {
						// Rebuilds the array without index i and stores it back; i-- then makes
						// the next pass re-read index i, which now holds the entry that followed.
						JSONArray jsonArray=new JSONArray();
						JSONArray jsonArray2=screen.myFile.getJSONArray("错题库");	
						for(int j=0;j<jsonArray2.length();j++) {
							if(i!=j) {
								jsonArray.put(jsonArray2.getString(j));	
							}
						}
						screen.myFile.put("错题库",jsonArray);
						i--;
					} catch (JSONException e) {
					}
				}else if(questions[i+1].equalsIgnoreCase("《岳阳楼记》中作者用富有表现力的语言描绘了“滁人”跟随太守出游的欢乐情景。请分析他们“从太守游而乐”的原因。")) {
					//从错题库中移除此题
					try {
						JSONArray jsonArray=new JSONArray();
						JSONArray jsonArray2=screen.myFile.getJSONArray("错题库");	
						for(int j=0;j<jsonArray2.length();j++) {
							if(i!=j) {
								jsonArray.put(jsonArray2.getString(j));	
							}
						}
						screen.myFile.put("错题库",jsonArray);
						i--;
					} catch (JSONException e) {
					}
				}
			}
		}catch(JSONException e) {
			
		}//读取错题库
		try {//calculate the number
			// Second pass over the now filtered array; it fills the slots again because the first
			// pass may have left a removed question in a slot.
			for(int i=0;i<screen.myFile.getJSONArray("错题库").length();i++) {
				questions[i+1]=screen.myFile.getJSONArray("错题库").getString(i);
				if(questions[i+1].equalsIgnoreCase("“一国两治”的含义是什么?")) {
				}else if(questions[i+1].equalsIgnoreCase("《岳阳楼记》中作者用富有表现力的语言描绘了“滁人”跟随太守出游的欢乐情景。请分析他们“从太守游而乐”的原因。")) {
				}else {
					//打印错题
					String s;
					// Keeps characters 0 to 12 and then adds "...": a 20-character question shows
					// as its first 13 characters plus "...", while 15 characters or fewer show in
					// full.
					if(questions[i+1].length()>15) {
						s="";
						char[] chars=questions[i+1].toCharArray();
						for(int j=0;j<chars.length;j++) {
							s+=chars[j];
							if(j==12) {
								s+="...";
								break;
							}
						}
					}else {
						s=questions[i+1];
					}
					titleLabels[i+1].setText(s);
					screen.stage.addActor(frameImages[i+1]);
					screen.stage.addActor(titleLabels[i+1]);
					screen.stage.addActor(moreButton[i+1]);
				}
			}
			number=screen.myFile.getJSONArray("错题库").length();
		}catch(JSONException e) {
		}
		topLabel.setText("仅展示刷题模式下的错题   题数:"+number);
		topLabel.setPosition(ui.w/2-topLabel.getPrefWidth()/2, ui.h-topLabel.getPrefHeight()*1.5f);
		
		// Added after the rows, so the stage draws the header and back button over any row
		// scrolled up beneath them.
		screen.stage.addActor(topImage);
		screen.stage.addActor(topLabel);
		screen.stage.addActor(comeBackButton);//显示顶部返回按钮
	}
	
	void carryOut(GameScreen screen) {
		// The back button is read through its checked state; clearing it makes one click close the
		// screen only once.
		if(comeBackButton.isChecked()){
			comeBackButton.setChecked(false);
			remove(screen);//移除本界面
		}

		if(shown) {
			for(int i=1;i<frameImages.length;i++) {
				// Subtracts the pointer's vertical screen delta. Screen y grows downward and stage
				// y grows upward, so the rows move with the pointer.
				frameImages[i].setY(frameImages[i].getY()-Gdx.input.getDeltaY());
				titleLabels[i].setY(titleLabels[i].getY()-Gdx.input.getDeltaY());
				moreButton[i].setY(moreButton[i].getY()-Gdx.input.getDeltaY());
				if(moreButton[i].isChecked()) {
					moreButton[i].setChecked(false);
					JSONObject jsonObject=file.getQuestions();
					Iterator<?> iterator=jsonObject.keys();
					// Uses the full stored text, not the shortened label text, to search the
					// question bank.
					String question=questions[i];
					String subject = "";//学科
					String analysis="";//解析
					String key;
					while(iterator.hasNext()){
						key=iterator.next().toString();
						try {
							// The break only leaves this inner loop, so the search goes on over
							// the other subjects, and a later subject with the same question text
							// overrides the match.
							for(int j=0;j<jsonObject.getJSONArray(key).length();j++) {
								if(jsonObject.getJSONArray(key).getJSONObject(j).getString("题目").equalsIgnoreCase(question)) {
									analysis=jsonObject.getJSONArray(key).getJSONObject(j).getString("解析");
									subject=key;
									break;
								}
							}
						} catch (JSONException e) {
						}//读json
					}
					// The popup is cleared first so that its content is replaced, not added on top
					// of the previous question.
					popup.remove();//移除
					popup.set内容("学科:"+subject+"\n\n题目:\n"+question+"\n\n解析:\n"+analysis);//题目，学科，解析
					
					popup.L[1].setText("返回");
					popup.b[1].addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							popup.remove();
						}
					});//按下消失
					popup.add();
				}
			}
		}
		// Called on every carryOut call, even when the screen is not shown.
		popup.draw();
	}
	
	void remove(GameScreen screen) {
		shown=false;
		//移除本界面所有组件
		comeBackButton.remove();
		backgroundImage.remove();
		topImage.remove();
		topLabel.remove();
		// Detaches all 199 rows, including those that add() never put on the stage; the popup is
		// left as it is.
		for(int i=1;i<frameImages.length;i++) {
			frameImages[i].remove();
			titleLabels[i].remove();
			moreButton[i].remove();
		}
	}
	

}
