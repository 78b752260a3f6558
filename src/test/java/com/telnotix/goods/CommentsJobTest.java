/*
 * Opens CommentListActivity for goods "101", waits for the comment reply, and checks that the
 * adapter under the list's header/footer wrapper holds three comments with Lily first and the
 * content bound into a row view. It then fires the pull-down refresh and checks that page 1
 * replaces the rows rather than being added to them.
 */
package com.telnotix.goods;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.module.goods.CommentListActivity;
import com.telnotix.module.goods.model.Comment;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The good comments of a goods in CommentListActivity (goods/comments, type good). */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Test
    public void goodCommentsOfAGoodsNewestFirstOnOnePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("goods_id", "101");
        // setup() carries the activity through create, start and resume, so its first comment
        // request is already sent when awaitReplies runs.
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        AppTestSupport.awaitReplies();

        TelnoTixXListView list = (TelnoTixXListView) activity.findViewById(R.id.comment_list);
        // The XListView wraps its adapter in a HeaderViewListAdapter for its header and footer;
        // unwrapping it makes getCount the number of comments alone.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, rows.getCount());
        assertEquals("Lily", ((Comment) rows.getItem(0)).getAuthor());
        // A null convertView makes the adapter inflate and bind a fresh row, so the text checked
        // is what getView binds.
        View first = rows.getView(0, null, list);
        assertEquals("Very crisp, will buy again", ((TextView) first.findViewById(R.id.comment_content)).getText().toString());

        // pulling down loads page 1 again: the same three rows, not six
        activity.onRefresh(1);
        // Growing the bottom by one pixel changes the bounds, so the list really lays itself out
        // while the refresh reply is still pending.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);   // a layout pass before the reply
        AppTestSupport.awaitReplies();
        assertEquals(3, rows.getCount());
        // The no-comment view stays hidden because the refreshed page still has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.no_comment).getVisibility());
    }
}
