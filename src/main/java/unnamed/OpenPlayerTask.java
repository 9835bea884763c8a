/*
 * Runnable that starts the Play activity from the given VideoEdit activity and then finishes
 * VideoEdit, so going back does not return to it.
 */
package unnamed;

import android.content.Intent;

import apps.edit.pro.glitchvideo.Play;
import apps.edit.pro.glitchvideo.VideoEdit;

public class OpenPlayerTask implements Runnable {

	public final VideoEdit videoEdit;
	public OpenPlayerTask(VideoEdit videoEdit) {
		this.videoEdit = videoEdit;
	}

	@Override
	public void run() {
		videoEdit.startActivity(new Intent(videoEdit, Play.class));
		videoEdit.finish();
	}
}
