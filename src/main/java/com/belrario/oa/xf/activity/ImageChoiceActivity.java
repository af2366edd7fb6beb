/*
 * Lets the user pick four to six listing photos, grouped by photo type, and hands the picks to
 * ImageShowDragActivity to be combined into one image for sharing. At creation, the intent's photo
 * list is grouped by type into mImageData. The list comes from a new-house entity when homeType is
 * 0 and from a second-hand album otherwise. mImageData backs a ListView, and each row holds a grid
 * of that type's photos. Tapping a grid photo marks it chosen and appends the same object to
 * horizontalArray, which backs the horizontal strip. Tapping a strip item unmarks the photo
 * through the list and grid indexes stored on it, and showNumTips keeps the counter and start
 * button in step with the strip size.
 */
package com.belrario.oa.xf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.adapter.BaseCommonAdapter;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.ImageInfoModel;
import com.belrario.oa.utils.ViewHolder;
import com.belrario.oa.widget.ImageChoiceGridView;
import com.belrario.oa.xf.adapter.HorizontalAdapter;
import com.belrario.oa.xf.adapter.MultiAdapter;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.ImageListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片，用于分享生成图片
 */

public class ImageChoiceActivity extends BaseFragmentActivity implements View.OnClickListener,HorizontalAdapter.ImageClick{

    private ImageView title_back;
    private TextView title;
    private Button btn_spell_image;
    private ListView listview_image_choice;
    private TextView tv_num_choice;

    private RecyclerView recycleview_horizontal;
    private HorizontalAdapter horizontalAdapter;
    private BaseCommonAdapter<ImageInfoModel> adapter;
    private MultiAdapter multiAdapter;

    private List<ImageInfoModel> mImageData;//listview数据源
    private List<ImageInfoModel.ImageGridviewModel> horizontalArray;//横向recycleview数据源

    /**
     * 0 selects the new-house path in initView and onClick; any other value takes the album path,
     * and 1 and 2 send their own analytics codes. It stays 0 when the intent has no extras or no
     * "homeType" key.
     */
    private int homeType;
    public XfHouseDetailEntity mXfHouseDetailEntity;
    private List<ImageListBean> photoList;//新房

    private HouseDetailEntity esfHouseDetails;
    private List<EsfAlbumPic> esfAlbumPics;//二手房

    /**
     * Album photos are copied into ImageListBean form so both paths can go through initListData.
     * Only path, type and type text are copied, so the album's cover is looked up later from
     * esfAlbumPics in isCoverInArray.
     */
    private List<ImageListBean> esfList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent: it creates mImageData and horizontalArray, which the
        // list adapter and the strip adapter are built on, and it fills mImageData from the
        // intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_choice);
        initView();
        initEvent();
        initData();
    }

    private void initView(){
        title_back = (ImageView)findViewById(R.id.title_back);
        title = (TextView)findViewById(R.id.title);
        listview_image_choice = (ListView)findViewById(R.id.listview_image_choice);
        recycleview_horizontal = (RecyclerView)findViewById(R.id.recycleview_horizontal);
        btn_spell_image = (Button)findViewById(R.id.btn_spell_image);
        tv_num_choice = (TextView)findViewById(R.id.tv_num_choice);

        mImageData = new ArrayList<>();
        horizontalArray = new ArrayList<>();
        esfList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            homeType = bundle.getInt("homeType");
        }
        // On this path the "houseDetailEntity" extra must be a non-null XfHouseDetailEntity with a
        // non-null image list, or initView fails before any view is populated.
        if (homeType==0){
            //新房
            mXfHouseDetailEntity = (XfHouseDetailEntity) getIntent().getSerializableExtra("houseDetailEntity");
            photoList = mXfHouseDetailEntity.getImageList();
            initListData(photoList,true);
        }else {
            //二手房出租房
            esfHouseDetails = (HouseDetailEntity)getIntent().getSerializableExtra("houseDetailEntity");
            // On this path the "photolist" extra must be present, since the loop below reads its
            // size directly.
            esfAlbumPics = (List<EsfAlbumPic>)getIntent().getSerializableExtra("photolist");
            //兼容列表数据
            for (int i = 0;i<esfAlbumPics.size();i++){
                ImageListBean imageListBean = new ImageListBean();
                imageListBean.setSyPath(esfAlbumPics.get(i).getSyPhFull());
                imageListBean.setType(esfAlbumPics.get(i).getType());
                imageListBean.setTypeStr(esfAlbumPics.get(i).getTypeStr());
                esfList.add(imageListBean);
            }
            initListData(esfList,false);
        }

    }

    /**
     * 重构数据源并赋值
     * @param totalList 总的图片集合
     * @param isXf 是否是新房
     */
    private void initListData(List<ImageListBean> totalList,boolean isXf){
        //实景图
        List<ImageInfoModel.ImageGridviewModel> inList1 = new ArrayList<>();
        //效果图
        List<ImageInfoModel.ImageGridviewModel> inList2 = new ArrayList<>();
        //样板房
        List<ImageInfoModel.ImageGridviewModel> inList3 = new ArrayList<>();
        //规划图
        List<ImageInfoModel.ImageGridviewModel> inList4 = new ArrayList<>();
        //配套图
        List<ImageInfoModel.ImageGridviewModel> inList5 = new ArrayList<>();
        //位置图
        List<ImageInfoModel.ImageGridviewModel> inList6 = new ArrayList<>();


        ImageInfoModel mDataOne = new ImageInfoModel();
        ImageInfoModel mDataTwo = new ImageInfoModel();
        ImageInfoModel mDataThree = new ImageInfoModel();
        ImageInfoModel mDataFour = new ImageInfoModel();
        ImageInfoModel mDataFive = new ImageInfoModel();
        ImageInfoModel mDataSix = new ImageInfoModel();


        // Each photo goes into the bucket for its type, 1 to 6; any other type, such as album
        // types 7 or 8, is dropped. A bucket's header takes the type and a name from xfTypeName or
        // esfTypeName, and each grid entry starts unchosen with the photo's path and cover flag.
        for (int i = 0;i<totalList.size();i++){
            int type = totalList.get(i).getType();
            if (type==1){
                //实景图
                //listview展示数据
                mDataOne.setType(type);
                if (isXf){
                    mDataOne.setName(xfTypeName(type));
                }else {
                    mDataOne.setName(esfTypeName(type));
                }

                //gridview数据集合
                ImageInfoModel.ImageGridviewModel imageGridviewModel = new ImageInfoModel.ImageGridviewModel();
                imageGridviewModel.setChoiced(false);
                imageGridviewModel.setUrl(totalList.get(i).getSyPath());
                imageGridviewModel.setCover(totalList.get(i).isCover());
                inList1.add(imageGridviewModel);
            }else if (type==2){
                //效果图
                mDataTwo.setType(type);
                if (isXf){
                    mDataTwo.setName(xfTypeName(type));
                }else {
                    mDataTwo.setName(esfTypeName(type));
                }

                ImageInfoModel.ImageGridviewModel imageGridviewModel = new ImageInfoModel.ImageGridviewModel();
                imageGridviewModel.setChoiced(false);
                imageGridviewModel.setUrl(totalList.get(i).getSyPath());
                imageGridviewModel.setCover(totalList.get(i).isCover());
                inList2.add(imageGridviewModel);
            }else if (type==3){
                //样板房
                mDataThree.setType(type);
                if (isXf){
                    mDataThree.setName(xfTypeName(type));
                }else {
                    mDataThree.setName(esfTypeName(type));
                }

                ImageInfoModel.ImageGridviewModel imageGridviewModel = new ImageInfoModel.ImageGridviewModel();
                imageGridviewModel.setChoiced(false);
                imageGridviewModel.setUrl(totalList.get(i).getSyPath());
                imageGridviewModel.setCover(totalList.get(i).isCover());
                inList3.add(imageGridviewModel);
            }else if (type==4){
                //规划图
                mDataFour.setType(type);
                if (isXf){
                    mDataFour.setName(xfTypeName(type));
                }else {
                    mDataFour.setName(esfTypeName(type));
                }

                ImageInfoModel.ImageGridviewModel imageGridviewModel = new ImageInfoModel.ImageGridviewModel();
                imageGridviewModel.setChoiced(false);
                imageGridviewModel.setUrl(totalList.get(i).getSyPath());
                imageGridviewModel.setCover(totalList.get(i).isCover());
                inList4.add(imageGridviewModel);

            }else if (type==5){
                //配套
                mDataFive.setType(type);
                if (isXf){
                    mDataFive.setName(xfTypeName(type));
                }else {
                    mDataFive.setName(esfTypeName(type));
                }

                ImageInfoModel.ImageGridviewModel imageGridviewModel = new ImageInfoModel.ImageGridviewModel();
                imageGridviewModel.setChoiced(false);
                imageGridviewModel.setUrl(totalList.get(i).getSyPath());
                imageGridviewModel.setCover(totalList.get(i).isCover());
                inList5.add(imageGridviewModel);
            }else if (type==6){
                //位置
                mDataSix.setType(type);
                // Album photos of type 6 skip this block: their header gets a type but no name and
                // no photos, so it never reaches mImageData.
                if (isXf){
                    mDataSix.setName(xfTypeName(type));

                    ImageInfoModel.ImageGridviewModel imageGridviewModel = new ImageInfoModel.ImageGridviewModel();
                    imageGridviewModel.setChoiced(false);
                    imageGridviewModel.setUrl(totalList.get(i).getSyPath());
                    imageGridviewModel.setCover(totalList.get(i).isCover());
                    inList6.add(imageGridviewModel);
                }

            }
        }

        //组合listview数据
        if (inList1.size()>0){
            mDataOne.setUrlArray(inList1);
        }
        if (inList2.size()>0){
            mDataTwo.setUrlArray(inList2);
        }
        if (inList3.size()>0){
            mDataThree.setUrlArray(inList3);
        }
        if (inList4.size()>0){
            mDataFour.setUrlArray(inList4);
        }
        if (inList5.size()>0){
            mDataFive.setUrlArray(inList5);
        }
        // The homeType==0 test matches isXf, since initView passes true only on the new-house
        // path.
        if (inList6.size()>0 && homeType==0){
            mDataSix.setUrlArray(inList6);
        }

        //listview数据源
        if (mDataOne.getUrlArray()!=null && mDataOne.getUrlArray().size()>0){
            mImageData.add(mDataOne);
        }
        if (mDataTwo.getUrlArray()!=null && mDataTwo.getUrlArray().size()>0){
            mImageData.add(mDataTwo);
        }
        if (mDataThree.getUrlArray()!=null && mDataThree.getUrlArray().size()>0){
            mImageData.add(mDataThree);
        }
        if (mDataFour.getUrlArray()!=null && mDataFour.getUrlArray().size()>0){
            mImageData.add(mDataFour);
        }
        if (mDataFive.getUrlArray()!=null && mDataFive.getUrlArray().size()>0){
            mImageData.add(mDataFive);
        }
        if (mDataSix.getUrlArray()!=null && mDataSix.getUrlArray().size()>0){
            mImageData.add(mDataSix);
        }
    }

    private void initEvent(){

        title_back.setOnClickListener(this);
        //listview展示数据并处理选择
        adapter = new BaseCommonAdapter<ImageInfoModel>(this,mImageData,R.layout.item_image_choice_share) {
            @Override
            public void showView(final int positionL, View view, ViewGroup viewGroup) {

                TextView name = (TextView) ViewHolder.get(view,R.id.tv_name_type);
                final ImageChoiceGridView gridView = (ImageChoiceGridView) ViewHolder.get(view,R.id.gd_image_choice);

                // Each row bind builds a fresh MultiAdapter over that row's urlArray, so the grid
                // shows the choiced flags as they stand at bind time. The field keeps only the
                // adapter of the most recently bound row.
                multiAdapter = new MultiAdapter(ImageChoiceActivity.this,mImageData.get(positionL).getUrlArray());
                gridView.setAdapter(multiAdapter);
                name.setText(mImageData.get(positionL).getName());
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int positionG, long id) {
                        DSAgent.onAdapterClickView(parent, view, positionG);
                        // Tapping a photo that is already chosen changes no state; a pick is
                        // undone only from the strip, in click.
                        if (!mImageData.get(positionL).getUrlArray().get(positionG).isChoiced()){
                            // At most six picks are kept; a further tap only shows a toast and
                            // leaves the selection as it is.
                            if (horizontalArray!=null && horizontalArray.size()<6){
                                mImageData.get(positionL).getUrlArray().get(positionG).setChoiced(true);
                                // The row and grid indexes are stored on the photo so click can
                                // find and unmark it later. They stay valid because mImageData is
                                // not rebuilt after initView.
                                mImageData.get(positionL).getUrlArray().get(positionG).setPositionL(positionL);
                                mImageData.get(positionL).getUrlArray().get(positionG).setPositionG(positionG);
                                // The strip receives the same object the grid holds, not a copy,
                                // so the choiced flag is shared by both views.
                                horizontalArray.add(mImageData.get(positionL).getUrlArray().get(positionG));
                                horizontalAdapter.setDataRresh(horizontalArray);
                                recycleview_horizontal.smoothScrollToPosition(horizontalArray.size()-1);
                                showNumTips(horizontalArray.size());
                            }else {
                                ToastUtil.showSingletonToast("请选择4张或6张图片");
                            }
                        }
                        // Notifying the list adapter rebinds the visible rows, which rebuilds
                        // their grid adapters and so redraws the choice marks.
                        adapter.notifyDataSetChanged();
                        multiAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        listview_image_choice.setAdapter(adapter);

        //横向recycleview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview_horizontal.setLayoutManager(linearLayoutManager);
        horizontalAdapter = new HorizontalAdapter(horizontalArray);
        // Registers this activity for the strip adapter's ImageClick callback, which arrives in
        // click.
        horizontalAdapter.setImagelongClick(this);
        recycleview_horizontal.setAdapter(horizontalAdapter);

        btn_spell_image.setOnClickListener(this);
    }

    private void initData(){
        title.setText("选择图片");
        title_back.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // The analytics id is the project id for a new house, otherwise the album listing's fhId,
        // or an empty string when neither is available.
        String id = "";
        if (mXfHouseDetailEntity!=null&&mXfHouseDetailEntity.getXmInfo()!=null){
            id =mXfHouseDetailEntity.getXmInfo().getId();
        }else if (esfHouseDetails!=null){
            id = esfHouseDetails.getFhId();
        }
        switch (v.getId()){
            case R.id.btn_spell_image:
                Intent intent = new Intent();
                intent.setClass(ImageChoiceActivity.this,ImageShowDragActivity.class);
                // The chosen photos are passed in tap order. This button is only enabled with four
                // to six picks, because showNumTips disables it at other counts.
                intent.putExtra("sourceData", (Serializable) horizontalArray);
                Bundle bundle = new Bundle();
                if (homeType==0){
                    bundle.putSerializable("houseDetailEntity",mXfHouseDetailEntity);
                    bundle.putInt("homeType",0);
                    HouseUtils.houseDSAgent("ZSFX109","开始拼图按钮", UserPreferenceUtils.getInstance(ImageChoiceActivity.this).getWorkerId(),id);
                }else {
                    if (homeType==1){
                        HouseUtils.houseDSAgent("ZSFX009","开始拼图按钮",UserPreferenceUtils.getInstance(ImageChoiceActivity.this).getWorkerId(),id);
                    }else if (homeType==2){
                        HouseUtils.houseDSAgent("ZSFX201","开始拼图按钮",UserPreferenceUtils.getInstance(ImageChoiceActivity.this).getWorkerId(),id);
                    }
                    bundle.putSerializable("houseDetailEntity",esfHouseDetails);
                    bundle.putInt("homeType",homeType);
                    // The album cover, if there is one, is passed as coverUrl even when it is not
                    // among the chosen photos.
                    if (isCoverInArray()!=null){
                        bundle.putString("coverUrl",isCoverInArray());
                    }
                    // The whole album is also forwarded in its original EsfAlbumPic form.
                    intent.putExtra("photolist", (Serializable) esfAlbumPics);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.title_back:
                onBackPressed();
                // The back analytics event is sent after onBackPressed, with the id worked out at
                // the top of onClick.
                if (homeType==0){
                    HouseUtils.houseDSAgent("ZSFX110","返回按钮",UserPreferenceUtils.getInstance(this).getWorkerId(),id);
                }else if (homeType==1){
                    HouseUtils.houseDSAgent("ZSFX010","返回按钮",UserPreferenceUtils.getInstance(this).getWorkerId(),id);
                }else if (homeType==2){
                    HouseUtils.houseDSAgent("ZSFX202","返回按钮",UserPreferenceUtils.getInstance(this).getWorkerId(),id);
                }
                break;

        }
    }

    @Override
    public void click(final int position) {
        // Reverses a pick from the strip. The stored positionL and positionG locate the grid entry
        // to unmark, then the entry is removed from the strip, so later strip items move left by
        // one.
        ImageInfoModel.ImageGridviewModel imageGridviewModel = horizontalArray.get(position);
        int positionL = imageGridviewModel.getPositionL();
        int positionG = imageGridviewModel.getPositionG();
        mImageData.get(positionL).getUrlArray().get(positionG).setChoiced(false);
        horizontalArray.remove(position);
        adapter.notifyDataSetChanged();
        horizontalAdapter.setDataRresh(horizontalArray);
        showNumTips(horizontalArray.size());
    }

    /**
     * Sets the counter and start button for a pick count. 0 hides the counter; 1 to 3 show it with
     * the button disabled; 4 to 6 show it with the button enabled. Other counts leave the views
     * unchanged, and the six-pick cap keeps the count within 0 to 6. The counter text reads
     * horizontalArray.size(), which every caller passes as number.
     */
    public void showNumTips(int number){
        switch (number){
            case 0:
                tv_num_choice.setVisibility(View.GONE);
                btn_spell_image.setEnabled(false);
                btn_spell_image.setClickable(false);
                btn_spell_image.setPressed(false);

                break;
            case 1:
            case 2:
            case 3:
                tv_num_choice.setVisibility(View.VISIBLE);
                tv_num_choice.setText(horizontalArray.size()+"");
                btn_spell_image.setEnabled(false);
                btn_spell_image.setClickable(false);
                btn_spell_image.setPressed(false);
                break;
            case 4:
            case 5:
            case 6:
                tv_num_choice.setVisibility(View.VISIBLE);
                tv_num_choice.setText(horizontalArray.size()+"");
                btn_spell_image.setEnabled(true);
                btn_spell_image.setClickable(true);
                btn_spell_image.setPressed(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, so the button starts disabled with zero picks. It
        // runs again when the user returns from ImageShowDragActivity.
        showNumTips(horizontalArray.size());
    }

    /**
     * 查找相册中的主图
     * @return 有主图返回主图，否则返回null
     */
    public String isCoverInArray(){
        // Returns the full path of the first album photo flagged as cover. It reads esfAlbumPics,
        // which only the album path sets, so it must not be called when homeType is 0.
        for (int i = 0;i<esfAlbumPics.size();i++){
            if (esfAlbumPics.get(i).isCover()){
                return esfAlbumPics.get(i).getSyPhFull();
            }
        }
        return null;
    }

    /**
     * Names album photo types 1 to 8 and returns null for any other. initListData only asks for
     * types 1 to 5, since it drops the other album types.
     */
    public String esfTypeName(int type){
        switch (type){
            case 1:
                return "户型图";
            case 2:
                return "卧室";
            case 3:
                return "客厅";
            case 4:
                return "厕所";
            case 5:
                return "厨房";
            case 6:
                return "阳台";
            case 7:
                return "速销图";
            case 8:
                return "业主公证委托书";
        }
        return null;
    }
    /**
     * Names new-house photo types 1 to 7 and returns null otherwise. initListData only asks for
     * types 1 to 6, so type 7's name never appears on this screen.
     */
    public String xfTypeName(int type){
        switch (type){
            case 1:
                return "实景图";
            case 2:
                return "效果图";
            case 3:
                return "样板房";
            case 4:
                return "规划图";
            case 5:
                return "配套图";
            case 6:
                return "位置图";
            case 7:
                return "其它";
        }
        return null;
    }
}
