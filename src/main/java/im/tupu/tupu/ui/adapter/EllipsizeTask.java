/*
 * Shortens a live personal album's name to at most two lines and then appends the album-name span
 * from AlbumUtils.
 */
package im.tupu.tupu.ui.adapter;

import android.text.Layout;
import android.text.SpannableStringBuilder;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.StringUtils;

class EllipsizeTask implements Runnable {
    final AblumViewHolder holder;

    EllipsizeTask(AblumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Layout layout = holder.nameText.getLayout();

        SpannableStringBuilder builder = AlbumUtils.createAblumNameSpan(holder.adapter.context, holder.nameText);

        // getLayout() must not be null here, which is why the task is posted from the holder. A
        // single-line name keeps its full text, and the span is simply appended.
        if (layout.getLineCount() == 1) {
            holder.nameText.append(builder);
        } else if ((layout.getLineEnd(1) - layout.getLineEnd(0)) <= layout.getLineEnd(0) * 3 / 4) {
            String name = holder.nameText.getText().toString().substring(0, layout.getLineEnd(1));
            String orig = holder.nameText.getText().toString();
            if (!StringUtils.equals(name, orig)) {
                name = name + "...";
            }
            holder.nameText.setText(name);
            holder.nameText.append(builder);
        } else {
            // Otherwise the second line is shortened by 2/5 to leave room. For line ends of 20 and
            // 40, the second line holds 20 chars, which is more than 15, so subIndex = 40 - 20*2/5
            // = 32.
            int subIndex = layout.getLineEnd(1) - (layout.getLineEnd(1) - layout.getLineEnd(0)) * 2 / 5;
            String name = holder.nameText.getText().toString().substring(0, subIndex);
            holder.nameText.setText(name + "...");
            holder.nameText.append(builder);
        }
    }
}
