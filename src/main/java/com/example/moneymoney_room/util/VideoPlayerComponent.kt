/*
 * Embeds an ExoPlayer view with a close button and plays the app's raw video while playVideo is
 * true. The caller owns the player, and this composable only attaches a listener and drives
 * playback. Each change of playVideo disposes the previous effect, which removes its listener and
 * stops the player, before the new effect runs. Errors and the close button report back through
 * the two callbacks.
 */
package com.example.moneymoney_room.util

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.moneymoney_room.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.RawResourceDataSource

/**
 * Shows the player and plays R.raw.money_money while playVideo is true; a playback error hides it
 * through setVideoDisplay, the close button through setDisplayVideo.
 */
@Composable
fun VideoPlayerComponent(
    player: SimpleExoPlayer,
    context: Context,
    playVideo: Boolean,
    setVideoDisplay: (Boolean) -> Unit,
    setDisplayVideo: () -> Unit
) {
    // Keying on playVideo means that switching true to false stops playback through onDispose.
    // Switching back to true sets the media item and prepares again.
    DisposableEffect(playVideo) {
        val listener = object : Player.Listener {
            override fun onPlayerError(error: ExoPlaybackException) {
                setVideoDisplay(false)
            }
        }
        // The listener is added even when playVideo is false, so errors are reported in either
        // state.
        player.addListener(listener)
        if (playVideo) {
            player.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.money_money)))
            player.prepare()
            player.play()
        }
        // The player is stopped here but never released, because releasing it belongs to whoever
        // created it.
        onDispose {
            player.removeListener(listener)
            player.stop()
        }
    }

    Column {
        // The factory runs only when the view is first created, so the PlayerView keeps the player
        // it was given at that time.
        AndroidView(
            factory = { PlayerView(context).apply { this.player = player } },
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
        )
        Button(onClick = setDisplayVideo) {
            Text("Schliessen")
        }
    }
}
