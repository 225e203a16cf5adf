/*
 * Loads every file of an asset directory into an Android SoundPool and plays, stops and retunes
 * the samples by their path. setKit must run before addKit or any playback, since it creates the
 * pool, releasing any previous one first.
 */
package com.dordenex.rockguitar;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

/**
 * Keys are asset paths "dir/file". soundMap holds load ids; streamIDMap holds the latest stream id,
 * 0 before first play.
 */
public class SoundPoolPlayer {


	   private HashMap<String, Integer> soundMap;
	   private HashMap<String, Integer> streamIDMap;

	   private SoundPool soundPool;
	   private Context context;

	   public SoundPoolPlayer(Context context){
	    this.context = context;
	    soundMap = new HashMap<String, Integer>();
	    streamIDMap = new HashMap<String, Integer>();
	   }

	   /**
	    * Each file is loaded with priority 1 and its stream id reset to 0; an IOException ends the
	    * loop and is only printed, so the remaining files of that directory stay unloaded.
	    */
	   private void getAssetFiles(String DirStr){
	    try {
	     String[] fileList = context.getAssets().list(DirStr);
	     for(String file: fileList){
	     Log.v("test", DirStr + "/" + file);
	     AssetFileDescriptor assetfile = context.getResources().getAssets().openFd(DirStr + "/" + file);
	     soundMap.put(DirStr + "/" + file, soundPool.load(assetfile, 1));
	     assetfile.close();
	     streamIDMap.put(DirStr + "/" + file, 0);
	    
	     }
	    } catch (IOException e) {
	     e.printStackTrace();
	    }
	   }

	   public void playSound(String soundName){
	    streamIDMap.put(soundName, soundPool.play(soundMap.get(soundName), 100, 100, 1, 0, 1f));
	   }
	   public void playSound(String soundName,float volume){
		    streamIDMap.put(soundName, soundPool.play(soundMap.get(soundName), volume, volume, 1, 0, 1f));
		   }
	  
	   public void stopSound(String soundName){
		    // Acts only on the latest stream recorded for that name.
		    soundPool.stop(streamIDMap.get(soundName));
		   }
	   public void addKit(String kitName){
		   getAssetFiles(kitName);
	   }
	   public void setKit(String kitName){
		    if(soundPool != null)
		    	soundPool.release();
			soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
			getAssetFiles(kitName);
	   }
	   public void playSound(String soundName, float volume, float pan, float rate) {
		   // Pan 0.5 gives full volume on both sides; pan 0.25 gives the left side volume and the
		   // right side volume * 0.5.
		   streamIDMap.put(soundName, soundPool.play(soundMap.get(soundName), volume * Math.min(1, 2 * (1 - pan)), volume * Math.min(1, 2 * pan), 1, 0, rate));
		
	}
	public void setRate(String soundName, float rate) {
		soundPool.setRate(streamIDMap.get(soundName), rate);	
		}
	}
