/*
 * Stand-in for the Nokia UI API's Sound, which no package registry serves. It hands the WAV bytes
 * to the MIDP media Manager to be played. Where the machine has no audio output the Manager
 * throws, and the sound stays silent rather than passing the exception to the game.
 */
package com.nokia.mid.sound;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Sound
{
	public static final int FORMAT_WAV = 5;

	private byte[] data;
	private Player player;

	public Sound(byte[] data, int type)
	{
		init(data, type);
	}

	public void init(byte[] data, int type)
	{
		stop();
		this.data = data;
	}

	public void play(int loop)
	{
		try
		{
			player = Manager.createPlayer(new ByteArrayInputStream(data), "audio/x-wav");
			player.setLoopCount(loop);
			player.start();
		}
		catch (Exception e)
		{
			player = null;
		}
	}

	/**
	 * Ends the sound; the next play starts it again from the beginning.
	 */
	public void stop()
	{
		try
		{
			if (player != null)
				player.close();
		}
		catch (Exception e)
		{}
		player = null;
	}
}
