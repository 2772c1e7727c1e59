/*
 * Appends the live marker span to an album title after the TextView has laid it out, shortening
 * long titles first. Titles under three lines, and titles whose third line is at most two thirds
 * as long as the first, get the span appended directly. Any other title is cut back by two fifths
 * of its third line's length, ends with three dots, and then gets the span.
 */
package im.tupu.tupu.ui.adapter;

import android.text.Layout;
import android.text.SpannableStringBuilder;

import im.tupu.tupu.util.AlbumUtils;

class TextEllipsizeTask implements Runnable {

    final AlbumViewHolder holder;

    TextEllipsizeTask(AlbumViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public void run() {

        Layout layout = holder.titleView.getLayout();
        SpannableStringBuilder liveSpan = AlbumUtils.createAblumNameSpan(holder.owner.context, holder.titleView);

        if (layout.getLineCount() < 3) {

            holder.titleView.append(liveSpan);

        } else {

            // getLineEnd counts from the start of the text, so first is also the first line's
            // length, and third minus second is the third line's length.
            int third = layout.getLineEnd(2);
            int second = layout.getLineEnd(1);
            int first = layout.getLineEnd(0);
            int length = third - second;

            // For example, lines ending at 12, 24 and 36 give length 12, which is more than 8, so
            // end is 36 - 4 = 32 and the first 32 characters are kept.
            if (length <= first * 2 / 3) {

                holder.titleView.append(liveSpan);

            } else {

                int end = third - length * 2 / 5;
                String extra = holder.titleView.getText().toString().substring(0, end) + "...";
                holder.titleView.setText(extra);

                holder.titleView.append(liveSpan);
            }

        }
    }
}
