/*
 * Builds a vertical stack of single-select tag rows inside one content layout, for one kind of
 * condition at a time. Each public setter clears the stack, stores its list and selection, sets
 * type to 1, 2 or 3 and calls initData, which groups the data where needed and adds one row per
 * group. Type 1 groups tag types by business id. Type 2 filters tag infos by type id and groups
 * them by rule type. Type 3 shows date logic grouped by group name, or a single untitled row of
 * number logic or tag leaves. Clicks go to the registered GroupConditionImpl, if any, with the
 * bean taken from that row's own group.
 */
package com.belrario.cus.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.cus.R;
import com.belrario.cus.bean.DateLogicBean;
import com.belrario.cus.bean.NumberLogicBean;
import com.belrario.cus.bean.TagInfoBean;
import com.belrario.cus.bean.TagLeafListBean;
import com.belrario.cus.bean.TagTypeBean;
import com.belrario.cus.listener.GroupConditionImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupAddConditionView extends FrameLayout {
    /**
     * Container that every row is added to; it is found once in initView and cleared at the start
     * of each setter.
     */
    private LinearLayout mLayoutContent;
    /**
     * Optional; when it is null, clicks on rows are not reported anywhere by this class.
     */
    private GroupConditionImpl mGroupConditionImpl;
    private Context mContext;
    private List<TagTypeBean> tagTypeList;
    private List<DateLogicBean> dateLogicBeanList;
    private List<NumberLogicBean> numberLogicBeanList;
    private List<TagLeafListBean> tagLeafListBeanList;
    /**
     * The selected fields hold the selection for each kind; each name is handed to the label view
     * when rows are built, and clicks in this class never update them.
     */
    private TagTypeBean selectedTagType;
    private TagInfoBean selectedTagInfoBean;
    private DateLogicBean selectedDateLogicBean;
    private NumberLogicBean selectedNumberLogicBean;
    private TagLeafListBean selectedTagLeafListBean;
    private List<TagInfoBean> tagInfoList;
    /**
     * Set to 1, 2 or 3 by the setters; initData picks which rows to build from it, and the unset
     * value 0 builds nothing.
     */
    private int type;//数据类型
    /**
     * Each map is rebuilt only when initData runs for its type, and the insertion order of the map
     * is the order of the rows on screen.
     */
    private LinkedHashMap<Integer, List<TagTypeBean>> mTagTypeMap;
    private LinkedHashMap<Integer, List<TagInfoBean>> mTagInfoMap;
    private LinkedHashMap<String, List<DateLogicBean>> mDateLogicMap;


    public GroupAddConditionView(Context context) {
        super( context );
        initView( context );
        // mContext is assigned after initView, which uses the parameter directly; the row builders
        // read mContext later, when it is already set.
        this.mContext = context;
    }

    /**
     * Can be called before or after the data setters, because each click listener reads this field
     * at click time.
     */
    public void setGroupConditionImpl(GroupConditionImpl groupConditionImpl) {
        mGroupConditionImpl = groupConditionImpl;
    }

    public GroupAddConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        initView( context );
        this.mContext = context;
    }

    public GroupAddConditionView(Context context, AttributeSet attrs) {
        super( context, attrs );
        initView( context );
        this.mContext = context;
    }

    private void initView(Context context) {
        inflate( context, R.layout.cus_view_group_add_condition, this );
        mLayoutContent = findViewById( R.id.layout_content );
    }

    /**
     * Reads only the fields of the current type; a null or empty list adds no rows.
     */
    private void initData() {
        if (type == 1) {//数据条件是数据类别
            mTagTypeMap = groupList( tagTypeList );
            if (mTagTypeMap != null && mTagTypeMap.size() > 0) {
                addViewType();
            }

        } else if (type == 2) {
            mTagInfoMap = groupTagInfoList( tagInfoList );
            if (mTagInfoMap != null && mTagInfoMap.size() > 0) {
                addViewTiaoJian();
            }

        } else if (type == 3) {
            // For type 3 the order tag leaf, then date, then number decides which list wins, so
            // each type-3 setter nulls the other two lists.
            if (tagLeafListBeanList != null && tagLeafListBeanList.size() > 0) {
                addViewGuiZeTag();
            } else if (dateLogicBeanList != null && dateLogicBeanList.size() > 0) {
                mDateLogicMap = groupDateLogicBean( dateLogicBeanList );
                addViewGuiZeDate();
            } else if (numberLogicBeanList != null && numberLogicBeanList.size() > 0) {
                addViewGuiZeNum();
            }
        }
    }

    public void setDataTypeData(List<TagTypeBean> tagTypeList, TagTypeBean selectedTagType) {
        // Clearing first keeps rows from earlier calls from piling up under the new ones.
        mLayoutContent.removeAllViews();
        this.tagTypeList = tagTypeList;
        this.type = 1;
        this.selectedTagType = selectedTagType;
        initData();
    }

    public void setDataTiaoJianData(List<TagInfoBean> tagInfoList, TagInfoBean selectedTagInfoBean, String dataId) {
        mLayoutContent.removeAllViews();
        // dataId must not be null, because getTagInfoList calls equals on it; the filtered list is
        // new, so the later sort does not reorder the caller's list.
        this.tagInfoList = getTagInfoList( tagInfoList, dataId );
        this.type = 2;
        this.selectedTagInfoBean = selectedTagInfoBean;
        initData();
    }


    public void setDataGuiZeData(List<DateLogicBean> dateLogicBeanList, DateLogicBean selectedDateLogicBean) {
        mLayoutContent.removeAllViews();
        // Nulling the tag leaf list lets initData reach the date branch; otherwise an older tag
        // leaf list would take priority.
        this.numberLogicBeanList = null;
        this.selectedNumberLogicBean = null;
        this.tagLeafListBeanList = null;
        this.selectedTagLeafListBean = null;

        this.dateLogicBeanList = dateLogicBeanList;
        this.selectedDateLogicBean = selectedDateLogicBean;
        this.type = 3;
        initData();
    }

    public void setDataGuiZeData(List<NumberLogicBean> numberLogicBeanList, NumberLogicBean selectedNumberLogicBean) {
        mLayoutContent.removeAllViews();
        // Without clearing these, a leftover tag leaf or date list would be shown instead of the
        // number list.
        this.dateLogicBeanList = null;
        this.selectedDateLogicBean = null;
        this.tagLeafListBeanList = null;
        this.selectedTagLeafListBean = null;


        this.numberLogicBeanList = numberLogicBeanList;
        this.selectedNumberLogicBean = selectedNumberLogicBean;
        this.type = 3;
        initData();
    }

    public void setDataGuiZeData(List<TagLeafListBean> tagLeafListBeanList, TagLeafListBean selectedTagLeafListBean) {
        mLayoutContent.removeAllViews();

        // Tag leaves already win in initData, but the other lists are still cleared so the state
        // holds only the current kind.
        this.dateLogicBeanList = null;
        this.numberLogicBeanList = null;
        this.selectedDateLogicBean = null;
        this.selectedNumberLogicBean = null;

        this.tagLeafListBeanList = tagLeafListBeanList;
        this.selectedTagLeafListBean = selectedTagLeafListBean;
        this.type = 3;
        initData();
    }


    /**
     * One row per business-id group, in map order, titled with the first bean's business name and
     * laid out in at most four columns.
     */
    private void addViewType() {
        for (Map.Entry<Integer, List<TagTypeBean>> entry : mTagTypeMap.entrySet()) {
            final List<TagTypeBean> beans = entry.getValue();
            TagTypeBean bean = new TagTypeBean();
            if (beans == null || beans.isEmpty()) {
                continue;
            } else {
                bean = beans.get( 0 );
            }

            // Each row is built in its own try, so an exception is printed and drops only that
            // row; addView comes last, so a failed row is never half added.
            try {
                // Inflating with a null parent ignores the root layout_ attributes of the row
                // layout; addView later gives it the container's default layout params.
                View viewType = LayoutInflater.from( mContext ).inflate( R.layout.cus_view_group_add_condition_tagview, null );

                TagFilterLabelView tagFilterLabelView = viewType.findViewById( R.id.tagfilter );

                TextView title = viewType.findViewById( R.id.title );
                tagFilterLabelView.setMaxColumn( 4 );
                if (selectedTagType != null) {
                    tagFilterLabelView.onCreateTagByObject( beans, selectedTagType.getTypeName(), true );
                } else {
                    tagFilterLabelView.onCreateTagByObject( beans, true );
                }
                title.setText( bean.getBusinessName() );
                tagFilterLabelView.setSingleSelectClickListener( new TagFilterLabelView.OnSingleSelectClickListener() {
                    @Override
                    public void onClicked(int position, String tagName) {
                        if (mGroupConditionImpl != null) {
                            // position indexes this group's beans, not the whole list: with groups
                            // {1:[a, b], 2:[c]}, position 0 in the second row reports c. An empty
                            // tagName reports null.
                            mGroupConditionImpl.onTypeSelected( TextUtils.isEmpty( tagName ) ? null : beans.get( position ) );
                        }

                    }
                } );
                mLayoutContent.addView( viewType );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Same row building as addViewType, but groups come from rule type, titles from the rule name,
     * and the label view uses adaptive layout instead of a fixed column count.
     */
    private void addViewTiaoJian() {
        for (Map.Entry<Integer, List<TagInfoBean>> entry : mTagInfoMap.entrySet()) {
            final List<TagInfoBean> beans = entry.getValue();

            TagInfoBean bean = new TagInfoBean();
            if (beans == null || beans.isEmpty()) {
                continue;
            } else {
                bean = beans.get( 0 );
            }

            try {
                View viewTiaoJian = LayoutInflater.from( mContext ).inflate( R.layout.cus_view_group_add_condition_tagview, null );
                TagFilterLabelView tagFilterLabelView = viewTiaoJian.findViewById( R.id.tagfilter );
                TextView title = viewTiaoJian.findViewById( R.id.title );
                tagFilterLabelView.setAdaptive( true );
                title.setText( bean.getRuleName() );

                // The selected bean's tag name is passed to the row of every group, not only to
                // the group it belongs to.
                if (selectedTagInfoBean != null) {
                    tagFilterLabelView.onCreateTagByObject( beans, selectedTagInfoBean.getTagName(), true );
                } else {
                    tagFilterLabelView.onCreateTagByObject( beans, true );
                }

                tagFilterLabelView.setSingleSelectClickListener( new TagFilterLabelView.OnSingleSelectClickListener() {
                    @Override
                    public void onClicked(int position, String tagName) {
                        if (mGroupConditionImpl != null) {
                            mGroupConditionImpl.onTiaoJianSelected( TextUtils.isEmpty( tagName ) ? null : beans.get( position ) );
                        }

                    }
                } );
                mLayoutContent.addView( viewTiaoJian );
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Rows follow the first-appearance order of group names, because groupDateLogicBean does not
     * sort.
     */
    private void addViewGuiZeDate() {
        for (Map.Entry<String, List<DateLogicBean>> entry : mDateLogicMap.entrySet()) {
            final List<DateLogicBean> beans = entry.getValue();
            DateLogicBean bean = new DateLogicBean();
            if (beans == null || beans.isEmpty()) {
                continue;
            } else {
                bean = beans.get( 0 );
            }

            try {
                View viewType = LayoutInflater.from( mContext ).inflate( R.layout.cus_view_group_add_condition_tagview, null );

                TagFilterLabelView tagFilterLabelView = viewType.findViewById( R.id.tagfilter );
                TextView title = viewType.findViewById( R.id.title );
                tagFilterLabelView.setAdaptive( true );
                title.setText( bean.getGroupName() );
                if (selectedDateLogicBean != null) {
                    tagFilterLabelView.onCreateTagByObject( beans, selectedDateLogicBean.getName(), true );
                } else {
                    tagFilterLabelView.onCreateTagByObject( beans, true );
                }

                tagFilterLabelView.setSingleSelectClickListener( new TagFilterLabelView.OnSingleSelectClickListener() {
                    @Override
                    public void onClicked(int position, String tagName) {
                        if (mGroupConditionImpl != null) {
                            // Reports the date bean as the first argument and null for the other
                            // two; tagName is not checked here, so an empty name still sends the
                            // bean at position.
                            mGroupConditionImpl.onGuiZeSelected( beans.get( position ), null, null );
                        }

                    }
                } );
                mLayoutContent.addView( viewType );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Builds a single untitled row holding the whole number logic list, with no grouping.
     */
    private void addViewGuiZeNum() {
        try {
            View viewGuize = LayoutInflater.from( mContext ).inflate( R.layout.cus_view_group_add_condition_tagview, null );
            TagFilterLabelView tagFilterLabelView = viewGuize.findViewById( R.id.tagfilter );
            TextView title = viewGuize.findViewById( R.id.title );
            tagFilterLabelView.setAdaptive( true );
            title.setVisibility( GONE );
            if (numberLogicBeanList != null && numberLogicBeanList.size() > 0) {
                if (selectedNumberLogicBean != null) {
                    tagFilterLabelView.onCreateTagByObject( numberLogicBeanList, selectedNumberLogicBean.getName(), true );
                } else {
                    tagFilterLabelView.onCreateTagByObject( numberLogicBeanList, true );
                }

                tagFilterLabelView.setSingleSelectClickListener( new TagFilterLabelView.OnSingleSelectClickListener() {
                    @Override
                    public void onClicked(int position, String tagName) {
                        if (mGroupConditionImpl != null) {
                            // position indexes numberLogicBeanList directly, and the field is read
                            // when the click happens.
                            mGroupConditionImpl.onGuiZeSelected( null, numberLogicBeanList.get( position ), null );
                        }

                    }
                } );
            }
            mLayoutContent.addView( viewGuize );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a single untitled row holding the whole tag leaf list, with no grouping.
     */
    private void addViewGuiZeTag() {
        try {
            View viewGuize = LayoutInflater.from( mContext ).inflate( R.layout.cus_view_group_add_condition_tagview, null );
            TagFilterLabelView tagFilterLabelView = viewGuize.findViewById( R.id.tagfilter );
            TextView title = viewGuize.findViewById( R.id.title );
            tagFilterLabelView.setAdaptive( true );
            title.setVisibility( GONE );
            if (tagLeafListBeanList != null && tagLeafListBeanList.size() > 0) {
                if (selectedTagLeafListBean != null) {
                    tagFilterLabelView.onCreateTagByObject( tagLeafListBeanList, selectedTagLeafListBean.getLeafName(), true );
                } else {
                    tagFilterLabelView.onCreateTagByObject( tagLeafListBeanList, true );
                }

                tagFilterLabelView.setSingleSelectClickListener( new TagFilterLabelView.OnSingleSelectClickListener() {
                    @Override
                    public void onClicked(int position, String tagName) {
                        if (mGroupConditionImpl != null) {
                            // The clicked tag leaf goes in the third argument, with null for the
                            // date and number slots.
                            mGroupConditionImpl.onGuiZeSelected( null, null, tagLeafListBeanList.get( position ) );
                        }

                    }
                } );
            }
            mLayoutContent.addView( viewGuize );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //选择数据集合是，将所有的数据类别根据分类进行分组显示
    public LinkedHashMap<Integer, List<TagTypeBean>> groupList(List<TagTypeBean> dataList) {

        Collections.sort( dataList );    //对原数据进行排序，让类型相同的数据放在一起
        //遍历输出
        LinkedHashMap<Integer, List<TagTypeBean>> gourpMap = new LinkedHashMap<>();
        // Sorting reorders the caller's list in place, and LinkedHashMap keeps first-seen order,
        // so the keys follow sorted order: businessIds [2, 2, 5] give {2:[x, y], 5:[z]}.
        for (TagTypeBean temp : dataList) {
            if (gourpMap.containsKey( temp.getBusinessId() )) {
                gourpMap.get( temp.getBusinessId() ).add( temp );
            } else {
                List<TagTypeBean> tempList = new ArrayList<>();
                tempList.add( temp );
                gourpMap.put( temp.getBusinessId(), tempList );
            }

        }
        return gourpMap;
    }

    //选择数据集合是，将所有的数据类别根据分类进行分组显示
    public LinkedHashMap<Integer, List<TagInfoBean>> groupTagInfoList(List<TagInfoBean> dataList) {

        // When reached through setDataTiaoJianData, dataList is the filtered copy from
        // getTagInfoList, so only that copy is reordered.
        Collections.sort( dataList );    //对原数据进行排序，让类型相同的数据放在一起
        //遍历输出
        LinkedHashMap<Integer, List<TagInfoBean>> gourpMap = new LinkedHashMap<>();
        // A rule type seen again after a different one still joins its first list instead of
        // making a new group.
        for (TagInfoBean temp : dataList) {
            if (gourpMap.containsKey( temp.getRuleType() )) {
                gourpMap.get( temp.getRuleType() ).add( temp );
            } else {
                List<TagInfoBean> tempList = new ArrayList<>();
                tempList.add( temp );
                gourpMap.put( temp.getRuleType(), tempList );
            }
        }
        return gourpMap;
    }



    /**
     * Keeps beans whose typeId equals dataId, in their original order; an unmatched id gives an
     * empty list, which initData then shows as no rows.
     */
    public List<TagInfoBean> getTagInfoList(List<TagInfoBean> dataList, String dataId) {
        List<TagInfoBean> list = new ArrayList<>();

        for (TagInfoBean bean : dataList) {
            if (dataId.equals( bean.getTypeId() )) {
                list.add( bean );
            }
        }

        return list;
    }


    //规则逻辑数据是，将所有的数据进行分类
    public LinkedHashMap<String, List<DateLogicBean>> groupDateLogicBean(List<DateLogicBean> dataList) {
        // Groups by groupName in first-appearance order without sorting: [A1, B1, A2] gives
        // {A:[A1, A2], B:[B1]}. A null groupName becomes a key of its own.
        LinkedHashMap<String, List<DateLogicBean>> gourpMap = new LinkedHashMap<>();
        for (DateLogicBean temp : dataList) {
            if (gourpMap.containsKey( temp.getGroupName() )) {
                gourpMap.get( temp.getGroupName() ).add( temp );
            } else {
                List<DateLogicBean> tempList = new ArrayList<>();
                tempList.add( temp );
                gourpMap.put( temp.getGroupName(), tempList );
            }

        }
        return gourpMap;
    }

}
