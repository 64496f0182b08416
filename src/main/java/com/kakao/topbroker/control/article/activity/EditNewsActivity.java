/*
 * Lets the user compose a news item (title, summary, one cover picture, up to five tags, up to
 * five linked listings and a rich-text body) and send it to the content service either as a
 * publish request or as a draft. onCreate runs layout, header, views, data and listeners in that
 * order. initData picks one of five modes from the launch Intent and, for an existing news item or
 * article, fetches details that fill the form and seed the shared newsItem. Pictures return
 * through onActivityResult by request code: 1 and 2 fill the cover grid, 3 and 4 go into the body,
 * and 5 adds listings. submitNews validates, uploads local cover files first and re-enters itself,
 * then calls addNews or editNews, which finish the screen on success.
 */
package com.kakao.topbroker.control.article.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.TextView;

import com.common.support.commonhttp.UploadUtils;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.view.DragGrid;
import com.common.support.view.FormView;
import com.common.support.view.RichEditTab;
import com.kakao.club.view.PhotoDialog;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.bean.version6.NewsDetails;
import com.kakao.topbroker.bean.version6.NewsItem;
import com.kakao.topbroker.bean.version6.NewsRelationBuildingParamsBean;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.bean.version6.SelectHouseResult;
import com.kakao.topbroker.bean.version6.UserNewsVO;
import com.kakao.topbroker.bean.version6.VillageItem;
import com.kakao.topbroker.control.article.adapter.HouseAdapter;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.activity.MyMicroStoreHouseActivity;
import com.kakao.topbroker.control.microstore.utils.MicroStoreSelectModel;
import com.kakao.topbroker.control.secondhouse.fragment.SelectPicAdapter;
import com.kakao.topbroker.control.secondhouse.utils.ScrollUtils;
import com.kakao.topbroker.http.apimanage.ContentService;
import com.kakao.topbroker.support.picture.BasePicture;
import com.kakao.topbroker.support.utils.AbPermission;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.component.luban.OnMultiCompressListener;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;
import jp.wasabeef.richeditor.ScrollRichEditor;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds all form state in fields shared by the view callbacks, the network callbacks and
 * onActivityResult, so every method reads the same tagNames, newsItem, mode and adapters.
 */
public class EditNewsActivity extends AppCompatActivity {

    private NestedScrollView scrollView;
    private FormView titleForm;
    private FormView subTitleForm;
    private DragGrid picGrid;
    private RecyclerView tagRecycler;
    private ScrollRichEditor contentEditor;
    private RichEditTab richEditTab;
    private RecyclerView houseRecycler;
    private TextView addHouseView,publishView;

    private SelectPicAdapter picAdapter; // 从相册选取图片适配器
    private HouseAdapter houseAdapter;
    /**
     * Shows the full tag list from the server; which tags are chosen is kept in tagNames, not in
     * this adapter.
     */
    private MyAdapter tagAdapter;
    /**
     * Dialog for the cover picture, whose results arrive under request codes 1 and 2.
     */
    private PhotoDialog photoDialog;  // 选图对话框
    /**
     * Dialog for pictures placed in the body, whose results arrive under request codes 3 and 4.
     */
    private PhotoDialog editPhotoDialog;  // 选图对话框
    /**
     * Holds one of the five mode constants below. It is set in initData and read when loading
     * details, when leaving the screen and on a successful publish.
     */
    private int mode;

    /**
     * Request body sent by addNews or editNews. The detail loaders create it with author and
     * source fields. If it is still null, submitNews creates it with defaults, and the same
     * instance is reused when submitNews runs again after cover upload.
     */
    private NewsItem newsItem;
    /**
     * Mode used when the Intent carries none of the known extras, so submitting creates a new news
     * item.
     */
    private final int defaultMode = 1;
    private final int editMode = 2;
    /**
     * Set when "releaseID" comes with isCopy true. The details are loaded, but submitting adds a
     * new item instead of editing the old one.
     */
    private final int copyMode = 3;
    /**
     * Set when "releaseID" comes without isCopy. Leaving asks whether to save and republish, and
     * success skips the success screen.
     */
    private final int releaseMode=4;
    private final int articleMode=5;

    /**
     * One loading dialog shared by compression, uploads and every NetSubscriber request, so they
     * all show and hide the same indicator.
     */
    public NetWorkLoading loadingDialog = new NetWorkLoading(this);
    /**
     * Selected tag names. The tag click handler caps the list at five, and fillNewsDetails
     * replaces it with the server's list. It is sent as-is in newsItem.
     */
    private List<String> tagNames = new ArrayList<>();
    /**
     * Filled from the "releaseID" or "newsId" extra. A value above 0 triggers loadNewsDetail, and
     * together with a mode other than copyMode it makes submitNews edit instead of add.
     */
    private long newsId;
    /**
     * Filled from the "articleId" extra. It is only used when newsId is not above 0.
     */
    private long articleId;

    /**
     * 启动编辑资讯页面
     *
     * @param activity
     */
    public static void launch(Activity activity) {
        // No extras are set, so initData keeps defaultMode and the form starts empty.
        activity.startActivity(new Intent(activity, EditNewsActivity.class));
    }

    /**
     * 启动编辑资讯的接口,用于编辑已经发布的资讯并发布
     *
     * @param activity
     */
    public static void launchWithNewsId(Activity activity, long newsId){
        // The "newsId" extra leads initData to editMode, unless the same Intent also carries
        // "releaseID", which is checked first.
        Intent intent = new Intent(activity,EditNewsActivity.class);
        intent.putExtra("newsId",newsId);
        activity.startActivity(intent);
    }

    /**
     * 启动编辑资讯的接口,用于通过文章发布资讯
     *
     * @param activity
     */
    public static void launchWithArticleId(Activity activity, long articleId){
        // The "articleId" extra leads initData to articleMode, which loads the article and submits
        // it as a new news item.
        Intent intent = new Intent(activity,EditNewsActivity.class);
        intent.putExtra("articleId",articleId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views must be bound before initData runs, because the network callbacks started
        // there write into tagAdapter, picAdapter and the forms.
        super.onCreate(savedInstanceState);
        initLayout();
        initHeader();
        initViews();
        initData();
        initListeners();
    }

    protected void initLayout() {
        setContentView(R.layout.act_edit_news);
    }

    public void initHeader() {
        // The back button and the system back key both go to confirmExit, so an unsaved form is
        // never dropped without the prompt.
        new HeaderBar(this, false)
                .setTitle("编辑资讯")
                .setRightVisibility(View.GONE)
                .setRightEnabled(false)
                .setBackButton(R.drawable.common_back_btn_blue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmExit();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the save-or-discard prompt.
        confirmExit();
    }


    protected void initViews() {
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        titleForm = (FormView) findViewById(R.id.form_title);
        subTitleForm = (FormView) findViewById(R.id.form_sub_title);
        picGrid = (DragGrid) findViewById(R.id.grid_view);
        tagRecycler = (RecyclerView) findViewById(R.id.recycle_view_tag);
        contentEditor = (ScrollRichEditor) findViewById(R.id.editor);
        richEditTab = (RichEditTab) findViewById(R.id.rich_tab);
        houseRecycler = (RecyclerView) findViewById(R.id.recycle_view_house);
        addHouseView = (TextView) findViewById(R.id.add_house);
        publishView=(TextView)findViewById(R.id.tv_publish);

        // Moves focus from the title to the summary when the keyboard action is pressed.
        titleForm.getEdtContent().setImeOptions(EditorInfo.IME_ACTION_NEXT); // 下一项
        // With a single-line text type, turning off horizontal scrolling and setting a max line
        // count lets a long title wrap onto up to four visible lines.
        titleForm.getEdtContent().setInputType(InputType.TYPE_CLASS_TEXT);  //单行
        titleForm.getEdtContent().setHorizontallyScrolling(false);
        titleForm.getEdtContent().setMaxLines(4);

        // The summary is the last plain field, so its keyboard action is "done". It wraps the same
        // way, up to ten lines.
        subTitleForm.getEdtContent().setImeOptions(EditorInfo.IME_ACTION_DONE); // 完成
        subTitleForm.getEdtContent().setInputType(InputType.TYPE_CLASS_TEXT);  //单行
        subTitleForm.getEdtContent().setHorizontallyScrolling(false);
        subTitleForm.getEdtContent().setMaxLines(10);

        picAdapter = new SelectPicAdapter(this);
        picAdapter.setAddEnabled(false);
        picGrid.setAdapter(picAdapter);
        // Four columns of cover thumbnails; the tap handler below keeps the cover to a single
        // picture.
        picGrid.setNumColumns(4);
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the picker only when the tap is at or past the adapter's add-button
                // position and that position is below 1. So once one picture is in the grid, taps
                // no longer add another.
                if (position >= picAdapter.getAddButtonPosition() && picAdapter.getAddButtonPosition() < 1) {
                    photoDialog = new PhotoDialog(EditNewsActivity.this, photoClickListener, null);
                    photoDialog.show();
                }
            }
        });
        picAdapter.setPictures(new ArrayList<BasePicture>());

        // Three-column tag grid; every cell's look is decided by bindTagView from tagNames.
        tagAdapter = new MyAdapter(this);
        new RecyclerBuild(tagRecycler).setGridLayout(3)
                .bindAdapter(tagAdapter, true)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // Toggles a tag. A selected tag is removed. An unselected one is added
                        // only while fewer than five are chosen, so a sixth pick is silently
                        // ignored. The whole grid is then redrawn because each cell reads
                        // tagNames.
                        String tag = tagAdapter.getItem(position);
                        int i = indexOfTag(tag);
                        if (i >= 0) {
                            tagNames.remove(i);
                        } else if (tagNames.size() < 5) {
                            tagNames.add(tag);
                        }
                        tagAdapter.notifyDataSetChanged();
                    }
                });

        // Vertical list of linked listings, filled by fillNewsDetails and by the request code 5
        // result.
        houseAdapter = new HouseAdapter(this);
        new RecyclerBuild(houseRecycler).setLinearLayout().bindAdapter(houseAdapter, false);

        contentEditor.setPlaceholder("编写正文内容");
    }

    /**
     * Linear search by equals. It skips null entries and returns -1 when the tag is absent or
     * tagNames is null, so bindTagView and the click toggle both treat -1 as "not selected".
     */
    private int indexOfTag(String tag) {
        if (tagNames != null) {
            for (int i = 0; i < tagNames.size(); i++) {
                if (tagNames.get(i) != null && tagNames.get(i).equals(tag)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Tags load first, independent of mode.
     */
    protected void initData() {
        loadTags();
        mode = defaultMode;
        if (getIntent() != null){
            // The checks are ordered: "releaseID" wins over "newsId", which wins over "articleId".
            // getLongExtra falls back to 0 when the value is missing.
            if (getIntent().hasExtra("releaseID")){
                boolean isCopy = getIntent().getBooleanExtra("isCopy", false);
                newsId = getIntent().getLongExtra("releaseID", 0);
                mode = isCopy ? copyMode : releaseMode;
            }else if (getIntent().hasExtra("newsId")){
                mode = editMode;
                newsId = getIntent().getLongExtra("newsId",0);
            }else if (getIntent().hasExtra("articleId")){
                mode = articleMode;
                articleId = getIntent().getLongExtra("articleId",0);
            }
            // A news id is preferred over an article id. An id of 0 or less loads nothing, so the
            // form stays empty even though the mode was changed.
            if (newsId > 0){
                loadNewsDetail();
            }else if (articleId > 0){
                loadArticleDetail();
            }
        }
    }

    protected void initListeners() {
        // Publishing runs the full validation path (isSubmit true).
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNews(true);
            }
        });

        addHouseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Linked listings are capped at five; at the cap the selector is not opened at
                // all.
                if (houseAdapter.getItemCount() >= 5) {
                    AbToast.show("最多选择5个房源！");
                    return;
                }

                // Passes the already linked (bizId, type) pairs and the remaining room to the
                // selector. For example, two linked listings leave 5 - 2 = 3. The choice comes
                // back in onActivityResult under request code 5.
                List<MicroStoreSelectModel> selected = new ArrayList<>();
                if (houseAdapter.getItemCount() > 0) {
                    for (NewsRelationBuildingParamsBean paramsBean : houseAdapter.getDatas()) {
                        selected.add(new MicroStoreSelectModel(paramsBean.getBizId(), paramsBean.getType()));
                    }
                }
                MyMicroStoreHouseActivity.startForSelect(EditNewsActivity.this, true,5 - houseAdapter.getItemCount(), selected, 5);
            }
        });

        // Posting waits for the first layout, so this records the real viewport height before any
        // keyboard opens. It is the baseline for keyboard detection and for scrollToCursor's
        // roomBelow.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                lastContentHeight = scrollView.getHeight();
            }
        });
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Runs only when the keyboard opens. If the viewport got shorter, for example 1800
                // px before and 1100 px after, the cursor may now be hidden. It is scrolled into
                // view after 100 ms so the new layout has settled first.
                if (isOpen) {
                    richEditTab.resetState();

                    int curContentHeight = scrollView.getHeight();
                    boolean isCollapse = false;
                    if (lastContentHeight > 0 && curContentHeight > 0 && lastContentHeight > curContentHeight) {
                        isCollapse = true;
                    }
                    // Updated only on open events, so after the keyboard opens it holds the shrunk
                    // height that scrollToCursor uses as the visible viewport.
                    lastContentHeight = curContentHeight;
                    if (isCollapse) {
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToCursor();
                            }
                        }, 100);
                    }
                }
            }
        });

        richEditTab.setClickListener(new RichEditTab.ClickListener() {
            @Override
            public void onTextClick() {
                contentEditor.setParagraph();
            }

            @Override
            public void onSizeSelected(int size) {
                contentEditor.setHeading(size);
            }

            @Override
            public void onPicClick() {
                showEditPhotoDialog();
            }

            @Override
            public void onColorSelected(String color) {
                // The keyboard is shown again first so the editor keeps focus while the color is
                // applied. Color.parseColor throws IllegalArgumentException on a string it cannot
                // read.
                AbSUtil.showSoftInput(contentEditor, EditNewsActivity.this);
                contentEditor.setTextColor(Color.parseColor(color));
            }

            @Override
            public void onPanelToggle(boolean isOpen) {
                // Closing the tab's panel hides the keyboard, and opening it brings the keyboard
                // back over the editor.
                if (!isOpen) {
                    UIUtil.hideKeyboard(EditNewsActivity.this);
                } else {
                    AbSUtil.showSoftInput(contentEditor, EditNewsActivity.this);
                }
            }
        });

        contentEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The formatting toolbar is visible only while the body editor has focus.
                if (hasFocus) {
                    // open tool pane
                    richEditTab.setVisibility(View.VISIBLE);
                } else {
                    // hide tool pane
                    richEditTab.setVisibility(View.GONE);
                }
            }
        });
        contentEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

            }
        });

        // Hands the outer scroll view to the editor so the two can coordinate scrolling.
        contentEditor.setScrollView(scrollView);
        // Scrolls after every body change so the cursor stays visible while typing.
        contentEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                scrollToCursor();
            }
        });
    }

    /**
     * Viewport height of the outer scroll view. It stays 0 until the posted runnable runs, and 0
     * makes the keyboard handler skip collapse detection.
     */
    private int lastContentHeight;

    /**
     * Brings the cursor into view in two steps: it first scrolls inside the editor and then
     * scrolls the outer view. The position comes back asynchronously from the editor, so the work
     * happens in the callback.
     */
    private void scrollToCursor() {
        // Without focus there is no cursor to follow, so nothing is scrolled.
        if (!contentEditor.hasFocus()) {
            return;
        }

        contentEditor.getCursorPosition(new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String pos) {
                // An empty position means the editor reported no cursor.
                if (TextUtils.isEmpty(pos)) {
                    return;
                }

                // Thirty dp of space is kept between the cursor and the bottom edge.
                int margin = AbScreenUtil.dip2px(30);
                int scrollY = scrollView.getScrollY();
                int globalY = contentEditor.getTop();

                int y = 0;
                try {
                    // Converts the reported offset to view pixels by the editor's scale and
                    // subtracts the editor's own scroll, giving y relative to the editor's visible
                    // top. For example, pos 200 at scale 2.0 with editor scroll 100 gives y 300. A
                    // value that cannot be parsed leaves y at 0.
                    y = (int) (Integer.parseInt(pos) * contentEditor.getScale());
                    y -= contentEditor.getScrollY();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Keeps the cursor inside the editor first. If it is above, the editor scrolls up
                // by y and y becomes 0. If it is too low, for example height 800, margin 60 and y
                // 780, the editor scrolls 40 px and y becomes 740.
                if (y < 0) {
                    contentEditor.scrollBy(0, y);
                    y = 0;
                } else if (y + margin > contentEditor.getHeight()) {
                    contentEditor.scrollBy(0, y + margin - contentEditor.getHeight());
                    y = contentEditor.getHeight() - margin;
                }

                // aboveTop is how far the cursor sits above the top of the outer viewport. For
                // example, scrollY 500, editor top 300 and y 100 give 100. roomBelow goes negative
                // when the cursor is below the viewport bottom minus the margin. The outer view is
                // moved by the negated amount.
                int aboveTop = scrollY - globalY - y;
                // Room left under the cursor inside the recorded viewport after the margin. For
                // example, viewport 1100, aboveTop -1200 and margin 60 give -160, and the outer
                // view scrolls down 160 px.
                int roomBelow = (lastContentHeight + aboveTop) - margin;
                if (aboveTop > 0) {
                    scrollView.smoothScrollBy(0, -aboveTop);
                } else if (roomBelow < 0) {
                    scrollView.smoothScrollBy(0, -roomBelow);
                }
            }
        });
    }

    /**
     * Handles the cover dialog. It closes the dialog, then asks for permissions and starts the
     * camera or the gallery picker.
     */
    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (photoDialog != null) {
                photoDialog.dismiss();
            }
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    AbPermission.request(EditNewsActivity.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            // The camera result comes back under request code 2. onActivityResult
                            // then reads the file path from PhotoUtil.photoPath.
                            PhotoUtil.takePhoto(EditNewsActivity.this, 2);
                        }
                    },Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                case R.id.btn_pick_photo:
                    AbPermission.request(EditNewsActivity.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            // The gallery result comes back under request code 1 with a "picUrls"
                            // list.
                            PhotoMultiSelectActivity.startForResult(EditNewsActivity.this,
                                    1, picAdapter.getAddButtonPosition(), 1);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not RESULT_OK, such as a cancel, is ignored for every request code.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                // Each returned local path becomes a BasePicture whose url is that path. Because
                // it does not start with "http", submitNews will compress and upload it before
                // sending.
                List<String> paths = data.getStringArrayListExtra("picUrls");
                List<BasePicture> pictures = new ArrayList<>();
                if (paths != null) {
                    for (String path : paths) {
                        BasePicture picture = new BasePicture();
                        picture.setUrl(path);
                        pictures.add(picture);
                    }
                    picAdapter.addPictures(pictures);
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            List<BasePicture> pictures = new ArrayList<>();
            BasePicture picture = new BasePicture();
            // Relies on PhotoUtil.photoPath still holding the file written by the camera launch.
            picture.setUrl(PhotoUtil.photoPath);
            pictures.add(picture);
            picAdapter.addPictures(pictures);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> paths = data.getStringArrayListExtra("picUrls");
                // Body pictures are compressed and uploaded right away, and their returned
                // addresses are inserted into the editor.
                compressAndUploadPaths(paths);
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            List<String> paths = new ArrayList<>();
            paths.add(PhotoUtil.photoPath);
            compressAndUploadPaths(paths);
        } else if (requestCode == 5 && resultCode == RESULT_OK) {  // 选房源返回
            // SelectHouseResult groups the selection into separate lists. Each item is wrapped as
            // a NewsRelationBuildingParamsBean with its id, display name and type.
            SelectHouseResult result = (SelectHouseResult) data.getSerializableExtra("result");
            List<NewsRelationBuildingParamsBean> paramsBeans = new ArrayList<>();
            if (result != null) {
                if (result.getNewHouseItems() != null) {
                    for (NewHouseItem item : result.getNewHouseItems()) {
                        if (!containsHouse(item.getId(), MicroStoreHouseType.NEW.getValue())) {
                            paramsBeans.add(buildHouseBean(item.getId(), item.getName(), MicroStoreHouseType.NEW.getValue()));
                        }
                    }
                }
                if (result.getsJHouseItems() != null) {
                    for (NewHouseItem item : result.getsJHouseItems()) {
                        // This list is stored with the NEW type too, so an id already linked under
                        // NEW is skipped here as well.
                        if (!containsHouse(item.getId(), MicroStoreHouseType.NEW.getValue())) {
                            paramsBeans.add(buildHouseBean(item.getId(), item.getName(), MicroStoreHouseType.NEW.getValue()));
                        }
                    }
                }
                if (result.getSecondHouseItems() != null) {
                    for (SecondHouseItem item : result.getSecondHouseItems()) {
                        if (!containsHouse(item.getId(), MicroStoreHouseType.SECOND.getValue())) {
                            paramsBeans.add(buildHouseBean(item.getId(), item.getDisplayName(), MicroStoreHouseType.SECOND.getValue()));
                        }
                    }
                }
                if (result.getRentHouseItems() != null) {
                    for (RentHouseItem item : result.getRentHouseItems()) {
                        if (!containsHouse(item.getId(), MicroStoreHouseType.RENT.getValue())) {
                            paramsBeans.add(buildHouseBean(item.getId(), item.getDisplayName(), MicroStoreHouseType.RENT.getValue()));
                        }
                    }
                }

                if (result.getVillageItems() != null) {
                    for (VillageItem item : result.getVillageItems()) {
                        if (!containsHouse(item.getId(), MicroStoreHouseType.VILLAGE.getValue())) {
                            paramsBeans.add(buildHouseBean(item.getId(), item.getName(), MicroStoreHouseType.VILLAGE.getValue()));
                        }
                    }
                }
            }
            // Only the newly built beans are appended; listings already linked stay in place.
            houseAdapter.addAll(paramsBeans);
        }
    }

    /**
     * A listing matches only when both bizId and type are equal, so the same id under two types
     * counts as two listings. Only the adapter's current data is searched.
     */
    private boolean containsHouse(long bizId, int type) {
        for (NewsRelationBuildingParamsBean bean : houseAdapter.getDatas()) {
            if (bean.getBizId() == bizId && bean.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the listing entry that is sent later through setNewsRelationBuildingDTOS.
     */
    private NewsRelationBuildingParamsBean buildHouseBean(long bizId, String name, int type) {
        NewsRelationBuildingParamsBean bean = new NewsRelationBuildingParamsBean();
        bean.setBizId(bizId);
        bean.setName(name);
        bean.setType(type);
        return bean;
    }

    /**
     * 请求指定的tag值
     */
    public void loadTags() {
        // The fetched tag list replaces whatever the tag grid shows; only the success path is
        // handled here.
        BaseBrokerApiManager.getInstance().create(ContentService.class)
                .specifyTags()
                .compose(Transform.<List<String>>applyCommonTransform())
                .subscribe(new NetSubscriber<List<String>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<String>> result) {
                        tagAdapter.replaceAll(result.getData());
                    }
                });
    }

    /**
     * 设置正文照片
     */
    private void showEditPhotoDialog() {
        // Same choices as the cover dialog but with request codes 4 (camera) and 3 (gallery),
        // whose results go into the body instead of the cover grid.
        editPhotoDialog = new PhotoDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPhotoDialog.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        AbPermission.request(EditNewsActivity.this,new AbPermission.CallBack(){
                            @Override
                            public void onGranted() {
                                PhotoUtil.takePhoto(EditNewsActivity.this, 4);
                            }
                        },Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                        break;
                    case R.id.btn_pick_photo:
                        AbPermission.request(EditNewsActivity.this, new AbPermission.CallBack() {
                            @Override
                            public void onGranted() {
                                PhotoMultiSelectActivity.startForResult(EditNewsActivity.this, 3, 0, 10);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        break;
                    default:
                        break;
                }
            }
        }, null);
        editPhotoDialog.show();
    }

    private void confirmExit() {
        // The screen closes without asking only when body, title, summary, linked listings and
        // tags are all empty; cover pictures are not part of this check.
        if (TextUtils.isEmpty(contentEditor.getHtml())
                && TextUtils.isEmpty(titleForm.getContent())
                && TextUtils.isEmpty(subTitleForm.getContent())
                && houseAdapter.getItemCount() == 0
                && tagNames.isEmpty()) {
            finish();
        } else if (mode==releaseMode) {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitleResId(R.string.sys_tips)
                    .setMessage("是否保存并重新发布")
                    .setPositiveButton(R.string.sys_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitNews(true);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            dialog.show();
        } else {
            // In every other mode, confirming saves a draft, which needs only a title. Cancel
            // discards and closes.
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitleResId(R.string.sys_tips)
                    .setMessage("是否保存为草稿")
                    .setPositiveButton(R.string.sys_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            submitNews(false);
                        }
                    })
                    .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * isSubmit true means publish, with title, summary and body checked. False means draft, where
     * only the title is required. On a failed check the matching field is scrolled into view and
     * nothing is sent.
     */
    private void submitNews(boolean isSubmit) {
        String title = titleForm.getContent();
        if (isSubmit) {
            String subTitle = subTitleForm.getContent();
            if (TextUtils.isEmpty(title)) {
                AbToast.show("请输入标题!");
                ScrollUtils.scrollToVisibleWithOffset(titleForm, 0);
                return;
            } else if (title.length() < 5 || title.length() > 100) {
                AbToast.show("标题限制5-100字!");
                ScrollUtils.scrollToVisibleWithOffset(titleForm, 0);
                return;
            } else if (TextUtils.isEmpty(subTitle)) {
                AbToast.show("请输入简介!");
                ScrollUtils.scrollToVisibleWithOffset(subTitleForm, 0);
                return;
            } else if (subTitle.length() < 5 || subTitle.length() > 200) {
                AbToast.show("简介限制5-200字!");
                ScrollUtils.scrollToVisibleWithOffset(subTitleForm, 0);
                return;
            } else if (TextUtils.isEmpty(contentEditor.getHtml())) {
                AbToast.showWithOffset("请输入正文内容!", 100);
                ScrollUtils.scrollToVisible(contentEditor);
                return;
            }
        } else {
            if (TextUtils.isEmpty(title)) {
                AbToast.show("请输入标题!");
                ScrollUtils.scrollToVisibleWithOffset(titleForm, 0);
                return;
            }
        }

        // Reached in default mode, or before detail loading has returned, so a fresh item gets the
        // defaults here.
        if (newsItem == null) {
            newsItem = new NewsItem();
            newsItem.setWhetherCopy(false);
            newsItem.setSourceType("1");
        }

        List<String> urls = new ArrayList<>();
        if (picAdapter.getPictures() != null) {
            List<BasePicture> needUploads = new ArrayList<>();
            for (BasePicture picture : picAdapter.getPictures()) {
                // Urls that are null or start with "http" are sent as they are. Any other url is a
                // local file, and one such file sends the flow off to compress and upload. The
                // upload callback rewrites the urls and calls submitNews again, which then finds
                // only remote urls and goes on.
                if (picture.getUrl() == null || picture.getUrl().startsWith("http")) {
                    urls.add(picture.getUrl());
                } else {
                    needUploads.add(picture);
                }
            }
            if (needUploads.size() > 0) {
                compressPictures(needUploads, isSubmit);  // 有需要上传的资讯图片
                return;
            }
        }

        newsItem.setTitle(titleForm.getContent());
        newsItem.setSummary(subTitleForm.getContent());
        newsItem.setHomepageImageUrls(urls);
        String body = contentEditor.getHtml();
        // The body is wrapped in a single div unless it already starts with one. For example,
        // "abc" becomes "<div>abc</div>". A null or empty body stays as it is.
        if (!TextUtils.isEmpty(body) && !body.startsWith("<div>")) {
            body = "<div>" + body + "</div>";
        }
        newsItem.setBody(body);
        newsItem.setTagNames(tagNames);
        // The request type tells publish (1) from draft (2) in the same call.
        newsItem.setRequestType(isSubmit ? 1 : 2);
        newsItem.setNewsRelationBuildingDTOS(houseAdapter.getDatas());
        // Edits only when a news id was loaded and the mode is not copyMode. A copy with newsId 42
        // is sent through addNews, with beCopiedNewsId 42 set by loadNewsDetail.
        if (newsId>0&&mode!=copyMode){
            newsItem.setNewsId(newsId);
            editNews(newsItem,isSubmit);
        }else{
            addNews(newsItem, isSubmit);
        }
    }

    /**
     * 图片压缩
     *
     * @param paths
     */
    public void compressAndUploadPaths(List<String> paths) {
        // Compresses body pictures with Luban, then uploads them. A null path list compresses an
        // empty list. A compression error only closes the loading dialog.
        loadingDialog.showLoading();
        List<File> files = new LinkedList<>();
        if (paths != null) {
            for (String path : paths) {
                files.add(new File(path));
            }
        }

        Luban.with(this).load(files).launch(new OnMultiCompressListener() {
            @Override
            public void onSuccess(List<File> files) {
                loadingDialog.dismissLoading();
                uploadCompressedImages(files);
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismissLoading();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**************************************************************
     * 上传压缩后的图片到网页编辑器
     **************************************************************/
    public void uploadCompressedImages(List<File> files) {
        // Each returned name is prefixed with the fixed image base address and inserted into the
        // body as an image, in the order returned. An empty or null result inserts nothing.
        UploadUtils.getInstance().uploadImages(loadingDialog, files, new ACallBack() {
            @Override
            public void onCallBack() {
                List<String> imageUrls = (List<String>) getResult();
                if (AbPreconditions.isNotEmpty(imageUrls)) {
                    for (String url : imageUrls) {
                        url = "https://imgapi.example/" + url;
                        contentEditor.insertImage(url, "img");
                    }
                }
            }

            @Override
            public void onError(String msg) {
                AbToast.show("图片上传失败");
            }
        });
    }

    /**************************************************************
     * 压缩资讯封面图片
     **************************************************************/
    public void compressPictures(final List<BasePicture> pictures, final boolean isSubmit) {
        // Compresses the local cover files in the order of the given pictures, so the upload can
        // match results back by index.
        loadingDialog.showLoading();
        List<File> files = new LinkedList<>();
        for (BasePicture picture : pictures) {
            files.add(new File(picture.getUrl()));
        }

        Luban.with(this)
                .load(files)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onSuccess(List<File> files) {
                        loadingDialog.dismissLoading();
                        // The same BasePicture objects are passed on, so the upload rewrites the
                        // urls inside picAdapter's own list before submitNews reads it again.
                        uploadPictures(pictures, files, isSubmit);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismissLoading();
                        AbToast.show("图片压缩失败");
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**************************************************************
     * 上传压缩后的资讯封面图片
     **************************************************************/
    public void uploadPictures(final List<BasePicture> pictures, List<File> files, final boolean isSubmit) {
        // The i-th returned name becomes the i-th picture's remote url, and extra names are
        // ignored. Only a successful upload resubmits; on error the form is left as it was.
        UploadUtils.getInstance().uploadImages(loadingDialog, files, new ACallBack() {
            @Override
            public void onCallBack() {
                List<String> imageUrls = (List<String>) getResult();
                if (AbPreconditions.isNotEmpty(imageUrls)) {
                    for (int i = 0; i < imageUrls.size(); i++) {
                        if (i < pictures.size()) {
                            pictures.get(i).setUrl("https://imgapi.example/" + imageUrls.get(i));
                        }
                    }
                }
                submitNews(isSubmit);
            }

            @Override
            public void onError(String msg) {
                AbToast.show("图片上传失败");
            }
        });
    }

    /***************************************************
     * 新增编辑资讯
     ***************************************************/
    private void addNews(NewsItem newsItem, final boolean isSubmit) {
        // On success it posts a BaseResponse with cmd 60008 on the event bus. The success screen
        // opens only for a publish outside release mode, and the activity finishes on every
        // success, drafts included.
        BaseBrokerApiManager.getInstance().create(ContentService.class)
                .addNews(newsItem)
                .compose(Transform.<UserNewsVO>applyCommonTransform())
                .subscribe(new NetSubscriber<UserNewsVO>(loadingDialog) {
                    @Override
                    public void onSuccess(KKHttpResult<UserNewsVO> result) {
                        BaseResponse baseResponse = new BaseResponse<>();
                        baseResponse.setCmd(60008);
                        EventBus.getDefault().post(baseResponse);
                        if (isSubmit) {
                            if (mode != releaseMode){
                                AddNewsSuccessActivity.start(EditNewsActivity.this, result.getData());
                            }
                        }

                        finish();
                    }
                });
    }

    /***************************************************
     * 编辑已经发布的资讯
     ***************************************************/
    private void editNews(NewsItem newsItem, final boolean isSubmit) {
        // Same success handling as addNews, but the request updates the existing news item named
        // by newsItem's newsId.
        BaseBrokerApiManager.getInstance().create(ContentService.class)
                .editNews(newsItem)
                .compose(Transform.<UserNewsVO>applyCommonTransform())
                .subscribe(new NetSubscriber<UserNewsVO>(loadingDialog) {
                    @Override
                    public void onSuccess(KKHttpResult<UserNewsVO> result) {
                        BaseResponse baseResponse = new BaseResponse<>();
                        baseResponse.setCmd(60008);
                        EventBus.getDefault().post(baseResponse);
                        if (isSubmit) {
                            if (mode != releaseMode){
                                AddNewsSuccessActivity.start(EditNewsActivity.this, result.getData());
                            }
                        }

                        finish();
                    }
                });
    }

    /**
     * Fills the form from loaded details. A null content leaves everything untouched.
     */
    private void fillNewsDetails(NewsDetails content) {
        if (content != null) {
            titleForm.setContent(content.getTitle());
            subTitleForm.setContent(content.getSummary());
            List<NewsDetails.HomepageImageBean> imageUrls = content.getHomepageImage();
            if (imageUrls != null) {
                List<BasePicture> pictures = new ArrayList<>();
                // Only the first cover image is used; for example three images yield one picture,
                // and an empty list clears the grid.
                for (int i = 0, j = Math.min(1, imageUrls.size()); i < j; i++) {
                    NewsDetails.HomepageImageBean bean = imageUrls.get(i);
                    BasePicture picture = new BasePicture();
                    picture.setUrl(bean.getUrl());
                    pictures.add(picture);
                }
                picAdapter.setPictures(pictures);
            }
            if (content.getTagNames() != null) {
                // The server's tag list replaces the local selection; when it is null the current
                // selection stays, and the grid is redrawn either way.
                tagNames = content.getTagNames();
            }
            tagAdapter.notifyDataSetChanged();
            houseAdapter.replaceAll(content.getNewsRelationBuildingVOS());
            contentEditor.setHtml(content.getBody());
        }
    }

    /**
     * In edit and release modes the new request body keeps the loaded copy flag, source type and
     * author data. Copy mode marks the body as a copy with source type "2" and records the copied
     * id. The form is then filled in both cases.
     */
    public void loadNewsDetail() {
        BaseBrokerApiManager.getInstance().create(ContentService.class)
                .getNewsDetail(newsId)
                .compose(Transform.<NewsDetails>applyCommonTransform())
                .subscribe(new NetSubscriber<NewsDetails>(loadingDialog) {
                    @Override
                    public void onSuccess(KKHttpResult<NewsDetails> result) {
                        NewsDetails content = result.getData();
                        if (content != null) {

                            if (mode == editMode || mode == releaseMode) {
                                newsItem = new NewsItem();
                                newsItem.setWhetherCopy(content.isWhetherCopy());
                                newsItem.setSourceType(content.getSourceType());
                                newsItem.setAuthorId(content.getAuthorId());
                                newsItem.setAuthorName(content.getAuthorName());
                                newsItem.setAuthorHeadImage(content.getAuthorHeadImage() != null ?
                                        content.getAuthorHeadImage().getUrl() : "null");
                            } else if (mode == copyMode) {
                                newsItem = new NewsItem();
                                newsItem.setWhetherCopy(true);
                                newsItem.setSourceType("2");
                                newsItem.setBeCopiedNewsId(newsId);
                                newsItem.setAuthorId(content.getAuthorId());
                                newsItem.setAuthorName(content.getAuthorName());
                                newsItem.setAuthorHeadImage(content.getAuthorHeadImage() != null ?
                                        content.getAuthorHeadImage().getUrl() : "null");
                            }
                            fillNewsDetails(content);
                        }
                    }
                });
    }

    /**
     * An article becomes a new, non-copied news item with source type "2" and the article's author
     * data. The form is then filled from the same NewsDetails shape.
     */
    public void loadArticleDetail() {
        BaseBrokerApiManager.getInstance().create(ContentService.class)
                .getArticleDetail(articleId)
                .compose(Transform.<NewsDetails>applyCommonTransform())
                .subscribe(new NetSubscriber<NewsDetails>(loadingDialog) {
                    @Override
                    public void onSuccess(KKHttpResult<NewsDetails> result) {
                        NewsDetails content = result.getData();
                        if (content != null) {
                            if (mode == articleMode) {
                                newsItem = new NewsItem();
                                newsItem.setWhetherCopy(false);
                                newsItem.setSourceType("2");
                                newsItem.setAuthorId(content.getAuthorId());
                                newsItem.setAuthorName(content.getAuthorName());
                                newsItem.setAuthorHeadImage(content.getAuthorHeadImage() != null ?
                                        content.getAuthorHeadImage().getUrl() : "null");
                            }
                            fillNewsDetails(content);
                        }
                    }
                });
    }

    /**
     * Renders tag cells for the tag grid. A cell's selected look depends only on tagNames, so a
     * change to that list needs a full notifyDataSetChanged to show.
     */
    private class MyAdapter extends CommonRecyclerviewAdapter<String> {
        @Override
        protected void convert(ViewRecycleHolder holder, String s, int position) {
            bindTagView(holder, s, position);
        }

        public MyAdapter(Context context) {
            super(context, R.layout.item_pic_edit_tag_select);
        }

        protected void bindTagView(ViewRecycleHolder holder, String item, int position) {
            holder.setText(R.id.tag, item);
            // A selected tag gets bold text, the selected background and the orange color;
            // otherwise all three are reset, because recycled cells keep the styling of their
            // previous tag.
            if (tagNames != null && indexOfTag(item) >= 0) {
                ((TextView) holder.getView(R.id.tag)).getPaint().setFakeBoldText(true);
                holder.getView(R.id.ll_tag).setBackgroundResource(R.drawable.bg_tag_selected);
                ((TextView) holder.getView(R.id.tag)).setTextColor(mContext.getResources().getColor(R.color.sys_orange));
            } else {
                ((TextView) holder.getView(R.id.tag)).getPaint().setFakeBoldText(false);
                holder.getView(R.id.ll_tag).setBackgroundResource(R.drawable.bg_tag_normal);
                ((TextView) holder.getView(R.id.tag)).setTextColor(mContext.getResources().getColor(R.color.cl_666666));
            }
        }
    }
}
