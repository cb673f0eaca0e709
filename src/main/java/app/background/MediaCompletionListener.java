package app.background;

import android.media.MediaPlayer;

// 재생 완료 리스너 (동작 없음)
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer player) {
    }
}
