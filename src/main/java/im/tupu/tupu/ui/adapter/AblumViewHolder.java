/*
 * Fills one recycled album card with a GroupInfo. The card shows a personal owner block or a row
 * of member avatars, margins set by the card's column, the name and counts, the two newest photos
 * and an unread dot. initViews looks up the views once. bind runs on every getView and reads the
 * adapter's precomputed sizes, formats and user id. The live flag is worked out again on each bind
 * and decides whether the name gets an EllipsizeTask.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.EarliestMemberInfo;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.StringUtils;

import java.util.List;

class AblumViewHolder {
    private ImageViewAware leftAware;
    private ImageViewAware rightAware;
    TextView nameText;
    private TextView photoCountText;
    private LinearLayout memberLayout;
    private TextView userNameText;
    private ImageView headImage;

    private ImageView leftPhoto;
    private ImageView rightPhoto;
    private ImageView redDot;
    private ImageView labelImage;

    private View personalLayout;
    private View ablumLayout;
    /**
     * True only for a personal album whose live value is "enabled". bind sets it just before
     * ellipsizeName reads it.
     */
    private boolean live;
    final AblumAdapter adapter;

    public AblumViewHolder(AblumAdapter adapter, View inflate) {
        this.adapter = adapter;
        live = false;
        initViews(inflate);
    }

    /**
     * The task is posted rather than run at once, so it runs after nameText has been laid out with
     * its new text. EllipsizeTask needs getLayout() for that text.
     */
    private void ellipsizeName() {
        if (live) {
            nameText.post(new EllipsizeTask(AblumViewHolder.this));
        }
    }

    /**
     * Even positions are the left column, with an outer margin of 2*gap and an inner margin of
     * gap. Odd positions mirror this. In both branches lastRaw is true only when position is
     * size-1, so only the final item gets a bottom margin. For example, with 5 groups only
     * position 4 gets it.
     */
    private void layoutItem(View view, int position) {
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) view.getLayoutParams());
        boolean lastRaw = false;
        if (position % 2 == 0) {
            layoutParams.leftMargin = adapter.gap * 2;
            layoutParams.rightMargin = adapter.gap;
            if (position <= adapter.groups.size() - 2) {
                lastRaw = false;
            } else {
                lastRaw = true;
            }
        } else {
            layoutParams.leftMargin = adapter.gap;
            layoutParams.rightMargin = adapter.gap * 2;
            if (position == adapter.groups.size() - 1) {
                lastRaw = true;
            } else {
                lastRaw = false;
            }
        }
        layoutParams.width = adapter.imageSize;
        layoutParams.topMargin = adapter.gap * 2;
        if (lastRaw) {
            layoutParams.bottomMargin = adapter.gap * 2;
        } else {
            layoutParams.bottomMargin = 0;
        }
        view.setLayoutParams(layoutParams);
    }

    private void updateRedDot(GroupInfo groupInfo) {
        // The key joins the group id and the current user id, so each user has their own unread
        // state per group. getLatestPosts() must not be null here.
        String savedTime = AlbumUtils.getCachedString("ablum_red_dot" + groupInfo.getId() + "_" + adapter.userId);
        if (StringUtils.isNotEmpty(savedTime) && groupInfo.getLatestPosts().size() > 0) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * notNull false hides the avatar slot. This happens when the group has fewer members than
     * there are slots.
     */
    private void loadMemberPhoto(String url, ImageView imageView, boolean notNull) {
        if (notNull) {
            GImageLoader.getInstance().displayImage(AlbumUtils.avatarOrDefault(url), imageView, PostListUpdater.getAvatarOptions());
            AlbumUtils.showView(imageView);
        } else {
            AlbumUtils.hideView(imageView);
        }
    }

    private void loadCover(String url, ImageViewAware imageViewAware) {
        if (StringUtils.isNotEmpty(url)) {
            GImageLoader.getInstance().displayImage(AlbumUtils.thumbnailUrl128(url), imageViewAware, AlbumUtils.createPlainDisplayOptions(R.drawable.shape_image_loading));
        } else {
            // An empty url loads the placeholder drawable into the view instead of skipping the
            // load. A recycled card therefore never keeps the cover of another group.
            GImageLoader.getInstance().displayImage("drawable://shape_image_loading", imageViewAware, AlbumUtils.createPlainDisplayOptions(R.drawable.shape_image_loading));
        }
    }

    /**
     * There are always exactly two cover slots. A group with one post shows its thumbnail on the
     * left and the placeholder on the right. A group with no posts shows two placeholders.
     */
    private void loadLatestPhotos(List<PostsInfo> posts) {
        for (int i = 0; i < 2; i++) {
            String url = null;
            if (i < posts.size()) {
                url = posts.get(i).getPhoto().getUrl();
            }
            switch (i) {
                case 0:
                    loadCover(url, leftAware);
                    break;
                case 1:
                    loadCover(url, rightAware);
                    break;
            }
        }
    }

    /**
     * Gives every card's album block the same height, measured once in the adapter. It runs once
     * per holder from initViews.
     */
    private void adjustHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ablumLayout.getLayoutParams();
        layoutParams.height = adapter.itemHeight;
        ablumLayout.setLayoutParams(layoutParams);
    }

    private void bindMembers(GroupInfo groupInfo) {
        if (AlbumUtils.getAblumType(groupInfo) == AblumType.PERSONAL_ABLUM) {
            // A personal album reads its owner from the first earliest member, so that list must
            // have at least one entry.
            UserInfo user = groupInfo.getEarliestMembers().get(0).getUser();
            userNameText.setText(user.getNickname());
            GImageLoader.getInstance().displayImage(AlbumUtils.avatarOrDefault(user.getHeadimgurl()), headImage, PostListUpdater.getAvatarOptions());
            AlbumUtils.showView(personalLayout);
            AlbumUtils.hideView(memberLayout);

            // The label image is shown only when the album's owner is the current user.
            if (user.getId() == adapter.userId) {
                AlbumUtils.showView(labelImage);
            } else {
                AlbumUtils.hideView(labelImage);
            }
        } else {
            List<EarliestMemberInfo> members = groupInfo.getEarliestMembers();
            // Fills avatars by child index. With 3 avatar children and 2 members, slots 0 and 1
            // load avatars and slot 2 is hidden.
            for (int i = 0, count = memberLayout.getChildCount(); i < count; i++) {
                String url = null;
                if (i < members.size()) {
                    url = members.get(i).getUser().getHeadimgurl();
                }
                loadMemberPhoto(url, ((ImageView) memberLayout.getChildAt(i)), i < members.size());
            }
            AlbumUtils.hideView(personalLayout);
            AlbumUtils.showView(memberLayout);
        }
        AlbumUtils.showView(ablumLayout);
    }

    /**
     * bindMembers and layoutItem come first. The name text is set before live is worked out and
     * ellipsizeName posts its task, so the task trims the new name and not the previous group's
     * name.
     */
    public void bind(int position) {
        GroupInfo groupInfo = adapter.groups.get(position);
        bindMembers(groupInfo);
        layoutItem(ablumLayout, position);
        nameText.setText(groupInfo.getName());
        live = StringUtils.equals("enabled", groupInfo.getLive()) && AlbumUtils.getAblumType(groupInfo) == AblumType.PERSONAL_ABLUM;
        ellipsizeName();
        // Personal and group albums use different format strings. Both receive the posts count and
        // the members count in that order.
        if (AlbumUtils.getAblumType(groupInfo) == AblumType.PERSONAL_ABLUM) {
            photoCountText.setText(String.format(adapter.personalCountFormat, groupInfo.getPostsCount(), groupInfo.getMembersCount()));
        } else {
            photoCountText.setText(String.format(adapter.groupCountFormat, groupInfo.getPostsCount(), groupInfo.getMembersCount()));
        }
        loadLatestPhotos(groupInfo.getLatestPosts());
        updateRedDot(groupInfo);
    }

    public void initViews(View view) {
        nameText = (TextView) view.findViewById(R.id.tv_ablum_name);
        photoCountText = ((TextView) view.findViewById(R.id.tv_photo_count));
        userNameText = ((TextView) view.findViewById(R.id.tv_user_name));
        leftPhoto = ((ImageView) view.findViewById(R.id.iv_left));
        rightPhoto = ((ImageView) view.findViewById(R.id.iv_right));
        redDot = ((ImageView) view.findViewById(R.id.iv_red));
        labelImage = ((ImageView) view.findViewById(R.id.iv_label));
        headImage = (ImageView) view.findViewById(R.id.iv_head_img);
        memberLayout = (LinearLayout) view.findViewById(R.id.ll_member);
        ablumLayout = view.findViewById(R.id.ll_ablum);
        personalLayout = view.findViewById(R.id.rl_personal_ablum);

        // The false flag tells Universal Image Loader not to read the view's actual size when it
        // sizes the image.
        leftAware = new ImageViewAware(leftPhoto, false);
        rightAware = new ImageViewAware(rightPhoto, false);
        adjustHeight();
    }
}
