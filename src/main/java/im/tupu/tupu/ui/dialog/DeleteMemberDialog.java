/*
 * Offers two ways to remove group members and can list their nicknames above the choices. The
 * listener field is package-visible so DeleteMemberClickListener can report the choice through it.
 */
package im.tupu.tupu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PreviewMember;
import im.tupu.tupu.ui.listener.VisibilityListener;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.extend.BaseDialog;

public class DeleteMemberDialog extends BaseDialog {

    private TextView deleteMemberButton;
    private TextView deleteMemberAndPhotosButton;
    private TextView membersView;
    private OnSingleClickListener clickListener;
    VisibilityListener listener;

    public DeleteMemberDialog(Context context, VisibilityListener listener) {
        super(context);
        // The click listener is created here, before initListener attaches it to both buttons.
        clickListener = new DeleteMemberClickListener(this);

        this.listener = listener;
    }

    /**
     * Shows the nicknames of the members that can be removed above the two choices; null clears
     * them.
     */
    public void setMembers(List<PreviewMember> members) {
        // membersView comes from initView, so this must not be called before the views are bound.
        if (members == null) {
            membersView.setText(null);
            membersView.setVisibility(View.GONE);
            return;
        }
        StringBuilder names = new StringBuilder();
        for (PreviewMember member : members) {
            // Nicknames are joined with "、": members A, B and C give "A、B、C", and an empty list
            // gives empty text that is still visible.
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(member.getNickname());
        }
        membersView.setText(names);
        membersView.setVisibility(View.VISIBLE);
    }

    public TextView getDeleteMemberButton() {
        return deleteMemberButton;
    }

    public TextView getDeleteMemberAndPhotosButton() {
        return deleteMemberAndPhotosButton;
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_delete_group_member);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        deleteMemberButton.setOnClickListener(clickListener);
        deleteMemberAndPhotosButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        deleteMemberButton = (TextView) findViewById(R.id.tv_delete_member);
        deleteMemberAndPhotosButton = (TextView) findViewById(R.id.tv_delete_member_and_photos);
        membersView = (TextView) findViewById(R.id.tv_member_names);
    }
}
