/*
 * Builds a stage from four library composites (backActor, sActor, statsActor, rewardActor) over
 * the shared main background, then fills them with player data and localized text. The constructor
 * runs initActors and then addListeners, which looks items up on the composites initActors made.
 * refresh writes the nickname and the season, history, battle, champion, kill and owned-card
 * counts into labels, then applyTexts overwrites labels listed in the Localization table for the
 * current language.
 */
package com.elvano.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.data.Localization;
import com.elvano.data.StringUtil2;
import com.elvano.game.GameApp;

public class PersonalScreen extends BaseStage {
	SceneLoader sceneLoader;
	public Image background;
	public Table headerTable;
	public Table statsTable;
	public Table backTable;
	public CompositeActor rewardActor;
	public Table rewardTable;
	

	public PersonalScreen(SceneLoader sl, Viewport vp, Batch sb) {
		super(GameApp.defaultViewport,sb);
		sceneLoader = sl;

		initActors();
		addListeners();
	}
	private CompositeActor sActor;
	private CompositeActor statsActor;
	private CompositeActor backActor;
	/**
	 * Each composite goes into its own Table, and each table is then sized to its preferred size,
	 * which after the add is that of its one composite. The background is added first so it is
	 * drawn beneath the tables.
	 */
	public void initActors() {
		headerTable = new Table();
		statsTable = new Table();
		backTable = new Table();
		rewardTable = new Table();
		
		CompositeItemVO backVo=sceneLoader.loadVoFromLibrary("personal_x");
		backActor=new CompositeActor(backVo, sceneLoader.getRm());
		
		CompositeItemVO sVo=sceneLoader.loadVoFromLibrary("personal_s");
		sActor=new CompositeActor(sVo, sceneLoader.getRm());
		
		CompositeItemVO statsVo=sceneLoader.loadVoFromLibrary("personal_z");
		statsActor=new CompositeActor(statsVo, sceneLoader.getRm());
		
		CompositeItemVO rewardVo=sceneLoader.loadVoFromLibrary("personal_shangz");
		rewardActor=new CompositeActor(rewardVo, sceneLoader.getRm());
		
		background=new Image(GameApp.instance.getDataModel().mainBgTexture);
		addActor(background);
		backTable.add(backActor);
		statsTable.add(statsActor);
		headerTable.add(sActor);
		rewardTable.add(rewardActor);
		addActor(headerTable);
		addActor(backTable);
		addActor(statsTable);
		addActor(rewardTable);
		
		
		headerTable.setSize(headerTable.getPrefWidth(),
				headerTable.getPrefHeight());
		statsTable.setSize(statsTable.getPrefWidth(), statsTable.getPrefHeight());
		backTable.setSize(backTable.getPrefWidth(), backTable.getPrefHeight());
		rewardTable.setSize(rewardTable.getPrefWidth(),rewardTable.getPrefHeight());
	}
	/**
	 * Two passes over Localization.keyColumn0: the first counts keys containing item so the four
	 * arrays are sized exactly, the second copies key, path and both text columns of each match in
	 * table order. item is put into a regular expression unescaped, so regex characters in it act
	 * as patterns.
	 */
	public void applyTexts(String item, String sk, String zk, String xk)
	{
		int findCount=0;
		for(int i=0;i<Localization.keyColumn0.length;i++)
		{
			if(Localization.keyColumn0[i].matches(".*"+item+".*"))
			{
				findCount++;
			}
		}
		String[] keys=new String[findCount];
		String[] paths=new String[findCount];
		String[] zns=new String[findCount];
		String[] ens=new String[findCount];
		
		int findIndex=0;
		for(int i=0;i<Localization.keyColumn0.length;i++)
		{
			if(Localization.keyColumn0[i].matches(".*"+item+".*"))
			{
				keys[findIndex]=Localization.keyColumn0[i];
				paths[findIndex]=Localization.keyColumn1[i];
				zns[findIndex]=Localization.keyColumn2[i];
				ens[findIndex]=Localization.keyColumn3[i];
				findIndex++;
			}
		}
		
		for(int i=0;i<keys.length;i++)
		{
			// The path's first segment picks the target composite and an optional second segment
			// names a nested composite holding the label; e.g. key "k1" with path "personal_z/g"
			// sets child "k1" of statsActor's item "g".
			String[] pathArray=StringUtil2.split(paths[i], "/");
			
			for(int p=0;p<pathArray.length;p++)
			{
			}
			if(pathArray[0].matches(".*"+xk+".*"))
			{
				Label c=null;
				c = (Label) backActor.getItem(keys[i]);

				// When a second segment exists, the nested lookup replaces the direct one.
				if(pathArray.length>1)
				{
					c = (Label) ((CompositeActor)  backActor.getItem(pathArray[1])).getItem(keys[i]);
				}
				
				if (c != null) {
					// Language 0 takes the third column and 1 the fourth; any other value leaves
					// the label unchanged.
					switch (Localization.language) {
					case 0:
						c.setText(zns[i]);
						break;
					case 1:
						c.setText(ens[i]);
						break;
					}
				}
			}
			
			if(pathArray[0].matches(".*"+zk+".*"))
			{
				Label c=null;
				c = (Label) statsActor.getItem(keys[i]);

				if(pathArray.length>1)
				{
					c = (Label) ((CompositeActor) statsActor.getItem(pathArray[1])).getItem(keys[i]);
				}
				
				if (c != null) {
					switch (Localization.language) {
					case 0:
						c.setText(zns[i]);
						break;
					case 1:
						c.setText(ens[i]);
						break;
					}
				}
			}
			
			// With the sk value refresh passes, "personal_s" is a substring of "personal_shangz",
			// so a path starting with that segment enters both this block and the reward block
			// below.
			if(pathArray[0].matches(".*"+sk+".*"))
			{
				Label c=null;
				c = (Label) sActor.getItem(keys[i]);

				if(pathArray.length>1)
				{
					CompositeActor tt=(CompositeActor) sActor.getItem(pathArray[1]);
					if(tt!=null)
						c = (Label) tt.getItem(keys[i]);
				}
				
				if (c != null) {
					switch (Localization.language) {
					case 0:
						c.setText(zns[i]);
						break;
					case 1:
						c.setText(ens[i]);
						break;
					}
				}
			}
			
			if(pathArray[0].matches(".*personal_shangz.*"))
			{
				Label c=null;
				c = (Label) rewardActor.getItem(keys[i]);

				if(pathArray.length>1)
				{
					CompositeActor tt=(CompositeActor) rewardActor.getItem(pathArray[1]);
					if(tt!=null)
						c = (Label) tt.getItem(keys[i]);
				}
				
				if (c != null) {
					switch (Localization.language) {
					case 0:
						c.setText(zns[i]);
						break;
					case 1:
						c.setText(ens[i]);
						break;
					}
				}
			}
		}
	}
	/**
	 * Both reward items start hidden; RenameListener is attached to "personal_gaiming" anyway and
	 * gets no touches while that item stays invisible.
	 */
	public void addListeners() {
		rewardActor.getItem("personal_gaiming").setVisible(false);
		rewardActor.getItem("personal_yous_ur").setVisible(false);
		rewardActor.getItem("personal_gaiming").addListener(new RenameListener(this));
		backActor.getItem("fanhui").addListener(new BackListener2(this));
	}
	public SceneLoader getSceneLoader() {
		return sceneLoader;
	}
	/**
	 * Stat values are written before the localized texts, and applyTexts only touches labels whose
	 * keys appear in the Localization table.
	 */
	public void refresh()
	{
		updateStats();
		applyTexts("personal","personal_s","personal_z","personal_x");
	}
	@Override
	public void dispose() {
	}
	/**
	 * Each label is set by string concatenation, so numbers become decimal text and a null
	 * nickname would show as "null"; the last label shows the size of the owned card collection.
	 */
	public void updateStats() {
		((Label)this.rewardActor.getItem("name")).setText(""+GameApp.instance.getDataManager().getInfo().getNickname());
		((Label)this.statsActor.getItem("bsjryz")).setText(""+GameApp.instance.getDataManager().getExtraInfo().getSeasonHonorMax());
		((Label)this.statsActor.getItem("lszgryz")).setText(""+GameApp.instance.getDataManager().getExtraInfo().getHistoryHonorMax());
		((Label)this.statsActor.getItem("youxicishuz")).setText(""+GameApp.instance.getDataManager().getExtraInfo().getBattleCount());
		((Label)this.statsActor.getItem("guanjunshuz")).setText(""+GameApp.instance.getDataManager().getExtraInfo().getChampionCount());
		((Label)this.statsActor.getItem("tunshishuz")).setText(""+GameApp.instance.getDataManager().getExtraInfo().getKillEnemyTotal());
		((Label)this.statsActor.getItem("guaiwushuz")).setText(""+GameApp.instance.getDataManager().getExtraInfo().getOwnedCards().size());
	}
}
