/*
 * Turns a channel click in the search dialog into playback: it casts the event to EPGChannel,
 * starts LivePlayerActivity with the channel's URL and name, then dismisses the search.
 */
package app.ui;

import android.content.Intent;

import drasalix.fourk.base.PlayerActivity;
import drasalix.fourk.models.EPGChannel;
import drasalix.fourk.pages.LivePlayerActivity;
import events.EventConsumer;

/**
 * Kind 0: plays the clicked channel. An older player left in picture-in-picture is closed first, and the search
 * closes.
 */
public final class ItemClickListener implements EventConsumer {
    public final int kind;
    public final SearchFragment fragment;

    public ItemClickListener(int kind, SearchFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object event) {
        EPGChannel channel = (EPGChannel) event;
        // Called before startActivity, so any earlier player is asked to finish before the new one
        // opens.
        PlayerActivity.finishPlayerActivity();
        Intent intent = new Intent(fragment.context, LivePlayerActivity.class);
        intent.putExtra("url", channel.getUrl());
        intent.putExtra("name", channel.getName());
        // Uses the search's context field, which openChannelSearch sets; if it is null, this call
        // throws.
        fragment.context.startActivity(intent);
        fragment.dismiss();
    }
}
