package app.background;

import android.media.MediaPlayer;

// 재생 준비 완료 리스너 (동작 없음)
public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer player) {
    }
}
