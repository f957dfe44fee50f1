/*
 * Shows a two-level browser inside a titled panel: first a grid of categories fetched on a
 * background thread, then a paged list of posts for the chosen category. When GlobalConfig holds a
 * nonzero userType, the constructor skips the grid and reopens that category directly.
 * handleMessage acts on three codes: 128 builds the category grid, 100 appends a page of posts to
 * the list adapter, and 114 advances page and requests the next page. contentLayout is the single
 * area under the title, and its children are swapped between the loading overlay, the category
 * scroll view, the post list and the no-data text.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;

public class CategoryPanel extends TitledPanel {
    /**
     * Created once by loadInitial and then kept, so returning to the grid reuses the cells already
     * built instead of fetching again.
     */
    private ScrollView scrollView;
    private LinearLayout loadingLayout;
    /**
     * Package-visible so the item touch listener can clear it before a category opens.
     */
    LinearLayout contentLayout;

    /**
     * Created when the first category is opened and reused afterwards; its PostListAdapter
     * accumulates pages.
     */
    ListView listView;
    /**
     * 1-based page number of the post list; reset to 1 whenever a category is opened or reloaded,
     * and incremented by message 114.
     */
    int page;
    private int pageSize;

    private String title;
    /**
     * Code of the open category, passed with page and pageSize to each CategoryListTask.
     */
    private int categoryId;

    private TitleBackTextView backButton;
    private PressableImageView reloadButton;

    public CategoryPanel(BaseActivity activity, String title, int width, int height) {
        super(activity, title, width, height);

        this.title = title;

        backButton = new TitleBackTextView(getContext(), localize("back"));
        content.addView(backButton);
        placeView(backButton, 5, 5);
        backButton.setListener(new CategoryBackClickListener(this));
        // Back and reload only apply to an open category, so both start hidden and loadCategory
        // shows them.
        backButton.setVisibility(View.GONE);

        int reloadWidth = measureWidth(R.drawable.title_reload_normal);

        page = 1;
        pageSize = 10;
        reloadButton = new PressableImageView(getContext(), R.drawable.title_reload_normal,
                R.drawable.title_reload_selected);
        content.addView(reloadButton);
        // Right-aligns reload with a margin of 5, e.g. width 480 and an icon 40 wide place it at x
        // = 480 - 40 - 5 = 435.
        placeView(reloadButton, width - reloadWidth - 5, 5);
        reloadButton.setListener(new CategoryReloadClickListener(this));
        reloadButton.setVisibility(View.GONE);

        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.rgb(239, 247, 222));

        // Fills the panel below the title bar, so its height is height minus titleHeight.
        addView(contentLayout, width, height - titleHeight);

        // A nonzero saved userType means a category was picked before, so its posts are shown at
        // once and the grid is not fetched until the user goes back.
        if (GlobalConfig.userType != 0) {
            CodeText category = new CodeText();
            category.code = GlobalConfig.userType;
            category.text = GlobalConfig.userToken;
            loadCategory(category);
        }
        else {
            loadInitial();
        }
    }

    /**
     * Adds one cell to a row: a light green border of 1 around a white box holding the centered
     * name. The box carries the CodeText as its tag so the touch listener can read which category
     * was tapped.
     */
    private void addGridItem(LinearLayout layout, CodeText category, int gridWidth) {
        LinearLayout box = new LinearLayout(getContext());
        box.setPadding(1, 1, 1, 1);
        box.setBackgroundColor(Color.rgb(214, 239, 181));
        box.setOrientation(LinearLayout.VERTICAL);

        layout.addView(box, gridWidth, LayoutParams.WRAP_CONTENT);

        LinearLayout inBox = new LinearLayout(getContext());
        inBox.setBackgroundColor(Color.WHITE);
        inBox.setOrientation(LinearLayout.VERTICAL);

        box.addView(inBox, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(getContext());
        textView.setText(category.text);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLUE);

        inBox.addView(textView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        inBox.setTag(category);

        inBox.setOnTouchListener(new CategoryItemTouchListener(this));
    }

    /**
     * Switches the panel to the posts of one category. It shows the overlay, resets to page 1,
     * puts the name in the title, and either builds the list view or empties its adapter before
     * fetching the first page. The list is attached to contentLayout only when message 100
     * arrives.
     */
    private void loadCategory(CodeText category) {
        showLoading();

        categoryId = category.code;
        page = 1;

        setTitleText(category.text);
        backButton.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);

        if (listView == null) {
            listView = new ListView(getContext());
            listView.setFastScrollEnabled(true);

            PostListAdapter adapter = new PostListAdapter(getContext(), new ArrayList<>());
            listView.setAdapter(adapter);
            listView.setDivider(null);
            listView.setDividerHeight(4);
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setSelector(R.drawable.list_item_select);
        }
        else {
            PostListAdapter adapter = (PostListAdapter) listView.getAdapter();
            adapter.clear();
        }

        loadPage();
    }

    // Lets the item touch listener open a category.
    static void openCategory(CategoryPanel panel, CodeText category) {
        panel.loadCategory(category);
    }

    /**
     * Shows the categories as a grid, four per row.
     */
    private void showResults(ArrayList categories) {
        // A null or empty list shows the localized no-data text instead of the grid.
        if (categories != null && categories.size() > 0) {
            // The scroll view outlives each visit, so it is attached only when it has no parent;
            // adding a view that already has a parent throws.
            if (scrollView.getParent() == null)
                contentLayout.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            int lineHeight = 4;
            // Four columns share the width less 20; e.g. width 480 gives cells (480 - 20) / 4 =
            // 115 wide, and integer division drops any remainder.
            int gridWidth = (width - 20) / 4;

            LinearLayout topLayout = null;

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(5, 5, 5, 5);

            for (int i = 0; i < categories.size(); i++) {
                CodeText category = (CodeText) categories.get(i);

                // Each fourth item starts a new row with a spacer 4 high after it, so 10
                // categories give rows of 4, 4 and 2.
                if (i % 4 == 0) {
                    topLayout = new LinearLayout(getContext());
                    layout.addView(topLayout);

                    View lineView = new View(getContext());

                    layout.addView(lineView, LayoutParams.FILL_PARENT, lineHeight);
                }

                addGridItem(topLayout, category, gridWidth);
            }

            scrollView.addView(layout);
        }
        else {
            TextView tv = new TextView(getContext());
            tv.setText(localize("nodata"));
            tv.setTextSize(18);
            tv.setTextColor(Color.RED);

            contentLayout.addView(tv);
        }
    }

    /**
     * Replaces everything in contentLayout with the loading overlay: a spinner and the localized
     * loading text on a translucent dark background. The overlay is built once and refilled on
     * each call, and callers later remove it by reference.
     */
    final void showLoading() {
        if (loadingLayout == null) {
            loadingLayout = new LinearLayout(getContext());
            loadingLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
        }

        loadingLayout.removeAllViews();

        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setPadding(5, 5, 5, 5);

        ProgressBar pb = new ProgressBar(getContext());
        loadingLayout.addView(pb, 25, 25);

        TextView tv = new TextView(getContext());
        tv.setText(localize("loading"));
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);

        loadingLayout.addView(tv);

        contentLayout.removeAllViews();
        contentLayout.addView(loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns the panel to the category grid. The first call starts the background category fetch,
     * which answers with message 128; later calls only take off the overlay and reattach the kept
     * scroll view, without fetching.
     */
    private void loadInitial() {
        setTitleText(title);
        backButton.setVisibility(View.GONE);
        reloadButton.setVisibility(View.GONE);

        if (scrollView == null) {
            showLoading();

            scrollView = new ScrollView(getContext());
            scrollView.setPadding(5, 5, 5, 5);

            new Thread(new LoadCategoryRunnable(this)).start();
        }
        else {
            if (loadingLayout != null && loadingLayout.getParent() != null)
                contentLayout.removeView(loadingLayout);

            if (scrollView.getParent() == null)
                contentLayout.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * showLoading first clears contentLayout, which detaches the post list. loadInitial then
     * either reattaches the grid or leaves the overlay up until the first fetch answers.
     */
    final void refresh() {
        showLoading();
        loadInitial();
    }

    /**
     * Applies results posted by background work; any exception is logged and that message's update
     * is dropped.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 100: {
                    if (loadingLayout != null && loadingLayout.getParent() != null)
                        contentLayout.removeView(loadingLayout);

                    // The list view is attached only when it has no parent, i.e. on the first page
                    // after a category was opened.
                    if (listView.getParent() == null)
                        contentLayout.addView(listView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

                    Bundle data = msg.getData();
                    ArrayList list = (ArrayList) data.getSerializable("list");

                    PostListAdapter adapter = (PostListAdapter) listView.getAdapter();
                    // Pages are appended, so the adapter must be cleared before page 1 of another
                    // category, as loadCategory and the reload listener do.
                    adapter.addItems(list);

                    break;
                }
                case 128: {
                    if (loadingLayout != null && loadingLayout.getParent() != null)
                        contentLayout.removeView(loadingLayout);

                    Bundle data = msg.getData();
                    ArrayList list = (ArrayList) data.getSerializable("list");

                    showResults(list);

                    break;
                }
                case 114: {
                    // page is incremented before loadPage reads it, so this requests the following
                    // page.
                    page++;

                    loadPage();

                    break;
                }
            }
        }
        catch (Exception e) {
            Log.e("E", e.getMessage(), e);
        }
    }

    /**
     * Reads categoryId, page and pageSize at call time, so callers set those before calling.
     */
    public void loadPage() {
        ArticleLoadTask task = new ArticleLoadTask(getActivity(), new CategoryListTask(getActivity(), categoryId,
                page, pageSize), false);
        task.start();
    }
}
