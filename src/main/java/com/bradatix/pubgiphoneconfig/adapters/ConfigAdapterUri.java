/*
 * Extends the Android 11 direct-apply adapter with two views passed in by its creator, a per-row
 * like toggle stored in the Realtime Database and a long press that deletes a downloaded config.
 * Each bind swaps the holder's live listener on the likes node for a new one that keeps the row's
 * count and heart current. A tap reads the node once and flips this device's entry, keyed by an id
 * built from build properties.
 */
package com.bradatix.pubgiphoneconfig.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.recyclersetting.ConfigData;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;
import java.util.UUID;

/**
 * The manual config list from Android 11 on, twin of ConfigAdapter: DirectApplyConfigUri's
 * download and update, applied through Dialogs' manual chain (version, resolution, FPS), with
 * likes under likes/<key>/<device id> and a long press that deletes the download.
 */
public class ConfigAdapterUri extends DirectApplyConfigUri {
    /**
     * These views belong to the hosting screen, not the row; every bind makes them visible.
     */
    FrameLayout lag_fix_2_text_frame;
    CardView ultra_sound_card;
    /**
     * Two quick taps start two reads, but only the first to answer toggles, because it clears this
     * flag.
     */
    boolean likeChecker = false;

    public ConfigAdapterUri(@NonNull FirebaseRecyclerOptions<ConfigData> options, Context context, FrameLayout progress, Activity activity,
                            ProgressDialog dialog, FrameLayout lag_fix_2_text_frame, CardView ultra_sound_card) {
        super(options, context, progress, activity, dialog, "manual");
        this.lag_fix_2_text_frame = lag_fix_2_text_frame;
        this.ultra_sound_card = ultra_sound_card;
    }

    @Override
    protected void onBindViewHolder(@NonNull ConfigViewholder holder, int position, @NonNull ConfigData model) {
        super.onBindViewHolder(holder, position, model);
        lag_fix_2_text_frame.setVisibility(View.VISIBLE);
        ultra_sound_card.setVisibility(View.VISIBLE);
        holder.like.setVisibility(View.VISIBLE);
        DatabaseReference likes = FirebaseDatabase.getInstance().getReference("likes");
        String postKey = getRef(position).getKey();
        String deviceId = deviceId();
        // A recycled holder still carries its old row's listener; removing it first stops that
        // row's data from overwriting this one.
        if (holder.likesListener != null) likes.removeEventListener(holder.likesListener);
        // The listener watches the whole likes node, so a like on any config refreshes this row.
        holder.likesListener = likes.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The count is the number of device entries under this config's key, so two
                // devices give 2.
                holder.likes_txt.setText(String.valueOf(snapshot.child(postKey).getChildrenCount()));
                holder.liked.setImageResource(snapshot.child(postKey).hasChild(deviceId)
                        ? R.drawable.ic_like_red_fill_24 : R.drawable.ic_like_black_border_24);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        holder.like.setOnClickListener(v -> {
            likeChecker = true;
            likes.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (likeChecker) {
                        // An existing entry is removed and a missing one set to true, so each tap
                        // flips this device's like.
                        if (snapshot.child(postKey).hasChild(deviceId)) {
                            likes.child(postKey).child(deviceId).removeValue();
                        } else {
                            likes.child(postKey).child(deviceId).setValue(true);
                        }
                        likeChecker = false;
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        });
        holder.layout.setOnLongClickListener(v -> {
            // With savedVersion null, no dialog shows and the press isn't consumed.
            if (savedVersion(model.getTitle()) != null) {
                new AlertDialog.Builder(context)
                        .setTitle("Delete config")
                        .setMessage("Are you sure you want to delete config?")
                        .setPositiveButton("Yes", (d, which) -> {
                            delete(model.getTitle());
                            // The button goes back to its download label once the config is gone.
                            holder.downloadAndAppyBtn.setText(context.getString(R.string.download_and_apply));
                            Toast.makeText(context, "Config Deleted Successfully", Toast.LENGTH_SHORT).show();
                        })
                        .setNeutralButton("No", (d, which) -> d.dismiss())
                        .show();
            }
            return savedVersion(model.getTitle()) != null;
        });
    }

    /** The device id the like nodes are keyed by, as the other adapters build it. */
    static String deviceId() {
        // One digit per Build field, its length mod 10, follows "35", giving 14 digits; for
        // example, a MODEL of length 12 adds 2.
        String DeviceId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 + Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 + Build.USER.length() % 10;
        // The UUID's high half is that string's hash and the low half the radio version's hash, or
        // 0 when it is null, so the same inputs always give the same id.
        return new UUID(DeviceId.hashCode(), Objects.hashCode(Build.getRadioVersion())).toString();
    }
}
