/*
 * Shows a tab bar over a ViewPager2 with one BgTmplateInnerFragment page per template category,
 * and keeps the tabs, the pages and the saved preferences in step. initData builds the category
 * list, sets up the pager adapter and tab mediator, then selects the tab for the category saved in
 * AppPrefs. When a page becomes selected, pageChangeCallback saves that category, restyles every
 * tab, sets the AI preferences and reports an event. The templates list is shared by the adapter,
 * the tab configuration and the callback, so it must be filled before setupViewPager runs.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.data.TemplateItem;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.dialog.BgGuideDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 这个fragment用于装相对固定的的tabbar组件, 内帧fragment用来装动态的信息列表
public class BgTemplateFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.fragment_bg_tmplate_tabLayout)
    TabLayout tabLayout; //顶部的tabbar
    @BindView(R.id.fragment_bg_tmplate_viewPager)
    ViewPager2 viewPager; //是个viewpager, 主要用来放置多个tab -> 多个fragment用的
    private TabLayoutMediator tabMediator;
    /**
     * These two colors are combined into a ColorStateList for each tab, so the text color follows
     * the tab's selected state without manual updates.
     */
    private int selectedColor = Color.parseColor("#333333"); //选中的颜色
    private int unselectedColor = Color.parseColor("#999999"); //未选中的颜色
    /**
     * Both sizes are 15, so selecting a tab changes only the typeface, not the size.
     */
    private int selectedTextSize = 15;
    private int unselectedTextSize = 15;
    private List<TemplateItem.TemplateCategory> templates;
    /**
     * Passed unchanged to every inner page as its layout mode: 1 gives a horizontal list, any
     * other value gives a two-column grid.
     */
    private int type = 0;

    /**
     * Leaves type at 0, so inner pages use the grid layout.
     */
    public BgTemplateFragment() {
    }

    public BgTemplateFragment(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_backgorund_tmplate;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
        //构造模板数据
        templates = TemplateItem.buildCategories();
        // Tabs exist only after the mediator is attached inside setupViewPager, so this call must
        // come before the saved tab is looked up.
        setupViewPager();
        //设置选中页
        tabLayout.getTabAt(AppPrefs.getBgCategory()).select();
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //首次进入当前功能时, 展示引导弹窗
        if (getParentFragment() == null) {
            if (!AppPrefs.isBgGuide()) {
                BgGuideDialog bgGuideDialog = new BgGuideDialog();
                bgGuideDialog.show(getChildFragmentManager(), "");
            }
        }
        logMessage("background");
        // Stores the simple class name of the hosting fragment, or of the activity when there is
        // none; inner pages read it back through AppPrefs.getBgLoc() when they report clicks.
        Fragment parentFragment = getParentFragment();
        Object parent = parentFragment != null ? parentFragment : getActivity();
        AppPrefs.setBgLoc(parent.getClass().getSimpleName());
    }

    @Override
    public void onClick(View view) {

    }

    private void setupViewPager() {
        // 需要禁用viewpager的滚动事件, 让TabLayout来控制viewpager的滚动
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page receives that category's own item list, so selection flags the inner
                // fragment sets land on these same TemplateItem objects.
                return new BgTmplateInnerFragment(templates.get(position).items, type);
            }

            @Override
            public int getItemCount() {
                return templates.size();
            }
        });

        // 监听页面切换, 同步tab的选中样式
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Called for each tab as the mediator builds it, to install a TextView whose color follows
        // the selected state; size and typeface are switched later in pageChangeCallback.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                TextView textView = new TextView(getActivity());
                int[][] states = new int[][]{
                        //使用android.R.attr.state_selected属性表示选中状态
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                };
                int[] colors = new int[]{
                        selectedColor,
                        unselectedColor
                };
                //创建ColorStateList对象
                ColorStateList colorStateList = new ColorStateList(states, colors);
                textView.setText(templates.get(position).name);
                textView.setTextSize(unselectedTextSize);
                textView.setTextColor(colorStateList);
                tab.setCustomView(textView);
            }
        });
        tabMediator.attach();
    }

    /**
     * Walks every tab on each page change: the tab at the new position gets the selected size and
     * bold type and triggers the preference writes and report, and all others get the plain style.
     * For example, with 3 tabs and position 1, tab 1 turns bold while tabs 0 and 2 return to
     * normal.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        // 监听子页面的选择状态
        @Override
        public void onPageSelected(int position) {
            AppPrefs.setBgCategory(position);
            // 能设置tabbar的选中状态
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // The cast holds because onConfigureTab sets a TextView as every tab's custom
                // view.
                TextView textView = (TextView) tab.getCustomView();
                if (tab.getPosition() == position) {
                    textView.setTextSize(selectedTextSize);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    AppPrefs.setAiAction("SegmentPortraitPic");
                    AppPrefs.setAiType(3);
                    AppPrefs.setOpFlow(2);

                    Fragment parentFragment = getParentFragment();
                    // Reports the host class name, the category name and its position as text,
                    // with "-1" in the last slot because no template item is involved.
                    reportEvent("bg_grid", parentFragment != null ? parentFragment.getClass().getSimpleName() : getActivity().getClass().getSimpleName(), templates.get(position).name, position + "", "-1");
                } else {
                    textView.setTextSize(unselectedTextSize);
                    textView.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
