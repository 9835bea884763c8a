package unnamed;

import android.app.Activity;
import android.content.Intent;

import apps.edit.pro.glitchvideo.Play;
import apps.edit.pro.glitchvideo.VideoEdit;

public class OpenPlayerTask implements Runnable {

	public final VideoEdit load;
	public OpenPlayerTask(VideoEdit load) {
		this.load  = load;
	}

	@Override
	public void run() {
		// Launches Play, then finishes VideoEdit so Back does not return to it.
		Activity activity = load;
		activity.startActivity(new Intent(activity, Play.class));
		load.finish();
	}
}
