/*
 * Adapter whose rows are photo groups, each shown by a PhotoGroupHolder2. The holders read this
 * adapter's package fields directly: items, inflater, context, the position callback for taps and
 * the optional posts-change callback for long presses. They also read position, which they use as
 * each photo's left margin. The items list is kept by reference, so its current size is the row
 * count.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.ui.listener.PositionCallback;
import im.tupu.tupu.ui.listener.PostsChangeListener;

import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.List;

public class PhotoListAdapter3 extends BaseAdapter {
  private Logger logger = LoggerFactory.getLogger(PhotoListAdapter3.class);
  Context context;
  List<PhotoListDTO> items;
  PositionCallback listener;
  LayoutInflater inflater;
  PostsChangeListener callback;
  int position = 0;

  public PhotoListAdapter3(Context context, List<PhotoListDTO> items, PositionCallback listener, int position) {
    this.context = context;
    this.items = items;
    this.listener = listener;
    this.position = position;
    this.inflater = LayoutInflater.from(context);
  }


  /**
   * Until a callback is set, long presses on photos are not consumed.
   */
  public void setCallback(PostsChangeListener callback) {
    this.callback = callback;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

      RowHolder holder;
      // There is one row layout, so a recycled view always carries the RowHolder tag set when it
      // was created. Binding runs for new and reused views alike.
      if (convertView == null) {
          convertView = inflater.inflate(R.layout.item_ll_image, null);
          holder = new PhotoGroupHolder2(this, convertView);
          convertView.setTag(holder);
      } else {
          holder = (RowHolder) convertView.getTag();
      }
      holder.bindPosition(position);
      return convertView;
  }
}
