/*
 * Loads the sound effects from the "sound" asset folder into a SoundPool, plays them and the
 * looping music as the two switches allow, and reads and writes two SharedPreferences records.
 * Type 1 covers the score table, gold, guanqia, owned guns, their ammo and the two switches; any
 * other type covers isPay and _Project's purchase fields. loadData passes each field's current
 * value as the default, so a first start keeps the built-in values. saveData writes every field of
 * its record and commits before returning.
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Music, sound effects and the saved records: type 1 the scores, gold, level, guns, ammo and the
 * two settings; type 2 the purchases.
 */
public class MyOption {
	private static final String MUSIC = "music.wav";
	public boolean isMusicOn = true;
	public boolean isSoundOn = true;
	public MediaPlayer playerMusic;
	/**
	 * Up to 4 effects can play at once, on the music stream.
	 */
	SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Each slot is indexed by the number in a file's name, so "3.wav" lands in slot 3; only
	 * numbers 0 to 18 fit.
	 */
	private final int[] soundIds = new int[19];//音效id对应的SoundPool编号

	public MyOption() {
		AssetManager assets = _Project.mContext.getAssets();
		try {
			for (String file : assets.list("sound")) {
				// The music file is left to MediaPlayer. Every other file must be named as a
				// number plus ".wav", or parseInt throws.
				if (!file.equals(MUSIC)) {
					try (AssetFileDescriptor fd = assets.openFd("sound/" + file)) {
						soundIds[Integer.parseInt(file.replace(".wav", ""))] = soundPool.load(fd, 1);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * id is the number from the effect's file name; when isSoundOn is false nothing is played.
	 */
	public void voiceStartSound(int id) {
		if (isSoundOn) {
			soundPool.play(soundIds[id], 1, 1, 0, 0, 1);
		}
	}

	/** Plays the looping music when isMusicOn, and pauses it when not. */
	public void playMusic() {
		try {
			// The player is built and prepared once, on the first call, and reused after that;
			// prepare is synchronous, so start can follow at once.
			if (playerMusic == null) {
				MediaPlayer player = new MediaPlayer();
				try (AssetFileDescriptor fd = _Project.mContext.getAssets().openFd("sound/" + MUSIC)) {
					player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				}
				player.setLooping(true);
				player.prepare();
				// The field is set only once prepare succeeds. After a failed load it stays null,
				// and the next call tries again.
				playerMusic = player;
			}
			// Callers flip isMusicOn and then call this method to apply the change, as the
			// settings tap in MyView does.
			if (isMusicOn) {
				playerMusic.start();
			} else if (playerMusic.isPlaying()) {
				playerMusic.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadData(byte type, Game game) {
		// Mode 0 is the private mode. The file is named "record" plus the type, such as "record1".
		SharedPreferences data = _Project.mContext.getSharedPreferences("record" + type, 0);
		if (type == 1) {
			for (int i = 0; i < game.scoreArray.length; i++) {
				game.scoreArray[i] = data.getInt("score" + i, game.scoreArray[i]);
			}
			MyView.gold = data.getInt("gold", MyView.gold);
			MyView.guanqia = data.getInt("guanqia", MyView.guanqia);
			for (int i = 0; i < MyView.isBuythegun.length; i++) {
				MyView.isBuythegun[i] = data.getBoolean("gun" + i, MyView.isBuythegun[i]);
				// Ammo is read by the same index as the gun slots, so Gun.danjiazidan needs at
				// least as many entries as MyView.isBuythegun.
				Gun.danjiazidan[i] = data.getInt("ammo" + i, Gun.danjiazidan[i]);
			}
			isMusicOn = data.getBoolean("music", isMusicOn);
			isSoundOn = data.getBoolean("sound", isSoundOn);
		} else {
			// This branch needs _Project.instance to be set already.
			_Project project = _Project.instance;
			MyView.isPay = data.getBoolean("pay", MyView.isPay);
			project.bommNumber = data.getInt("bomm", project.bommNumber);
			project.isFirstNew = data.getBoolean("firstNew", project.isFirstNew);
			project.isSecondNew = data.getBoolean("secondNew", project.isSecondNew);
			project.isFirstSuper = data.getBoolean("firstSuper", project.isFirstSuper);
		}
	}

	public void saveData(byte type, Game game) {
		SharedPreferences.Editor data = _Project.mContext.getSharedPreferences("record" + type, 0).edit();
		if (type == 1) {
			for (int i = 0; i < game.scoreArray.length; i++) {
				data.putInt("score" + i, game.scoreArray[i]);
			}
			data.putInt("gold", MyView.gold);
			data.putInt("guanqia", MyView.guanqia);
			for (int i = 0; i < MyView.isBuythegun.length; i++) {
				data.putBoolean("gun" + i, MyView.isBuythegun[i]);
				data.putInt("ammo" + i, Gun.danjiazidan[i]);
			}
			data.putBoolean("music", isMusicOn);
			data.putBoolean("sound", isSoundOn);
		} else {
			_Project project = _Project.instance;
			data.putBoolean("pay", MyView.isPay);
			data.putInt("bomm", project.bommNumber);
			data.putBoolean("firstNew", project.isFirstNew);
			data.putBoolean("secondNew", project.isSecondNew);
			data.putBoolean("firstSuper", project.isFirstSuper);
		}
		// commit writes synchronously, so a restart that follows straight after reads the new
		// values.
		data.commit();
	}
}
