/*
 * Walks a directory tree for files modified since the start of the day 89 days back and returns
 * them as buckets, each a list of FileBean sorted newest first. scanFile filters by an extension
 * set chosen by type code and buckets by age into the three dateArrays labels, while scanDocFile
 * buckets document extensions into the four TYPE_DOCS kinds. Both seed each bucket with a
 * placeholder FileBean, fill the buckets by recursion, then drop the placeholder and any empty
 * bucket, so returned positions need not match fixed bucket numbers. getTypeNames then reads each
 * returned bucket's label from its first bean.
 */
package com.belrario.chat.file.browser;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 文件搜索类
 */
public class FileScaner {
    /**
     * Labels indexed by the result of indexOf: 0 for the last week, 1 for older files up to 59
     * days back, 2 for anything older that still passes the 89-day cut.
     */
    public static final String[] dateArrays = new String[]{"一周内", "一周前", "两个月前"};

    /**
     * Relies on every inner list being non-empty, which scanFile and scanDocFile ensure by
     * dropping empty buckets; an empty inner list would make get(0) throw.
     */
    public static ArrayList<String> getTypeNames(List<List<FileBean>> data) {
        ArrayList<String> typeList = new ArrayList<String>(data.size());
        for (int i = 0; i < data.size(); i++) {
            typeList.add(data.get(i).get(0).getBucketName());
        }
        return typeList;
    }

    // 视频
    public static final String[] TYPE_VIDEOS = new String[]{
            "mp4", "3gp", "mov", "rmvb", "avi", "wmv",
    };
    public static final String[] TYPE_IMAGES = new String[]{
            "jpg", "jpeg", "png", "bmp", "gif"
    };
    public static final String[] TYPE_OTHER = new String[]{
            "zip", "rar", "exe",
    };
    /**
     * Bucket labels and order for scanDocFile; getMap turns a position in this array into the
     * bucket index, and getDocFilePath looks up these exact strings, so the three must stay in
     * step.
     */
    public static final String[] TYPE_DOCS = new String[]{
            "WORD", "EXCEL", "PPT", "PDF/TXT"
    };
    /**
     * Extension lists are matched with exact, case-sensitive equals, so a file named REPORT.DOCX
     * yields DOCX and is not matched.
     */
    public static final List<String> TYPE_WORD = Arrays.asList(new String[]{
            "docx", "doc"
    });
    public static final List<String> TYPE_XECEL = Arrays.asList(new String[]{
            "xlsx", "xls", "csv"
    });
    public static final List<String> TYPE_PPT = Arrays.asList(new String[]{
            "ppt", "pptx"
    });
    public static final List<String> TYPE_TXT = Arrays.asList(new String[]{
            "txt", "pdf"
    });
    /**
     * Type codes accepted by scanFile and turned into extension arrays by getEndFilters.
     */
    public static final int VIDEO = 1, IMAGE = 0, OTHER = -1;

    /**
     * Orders by last-modified time descending: for times 200 and 100 the difference is positive,
     * so -1 puts the newer file first. Returning a sign instead of casting the long difference
     * keeps large gaps from overflowing an int.
     */
    private Comparator<FileBean> comp = new Comparator<FileBean>() {
        @Override
        public int compare(FileBean o1, FileBean o2) {
            long time = o1.getLastModifyTime() - o2.getLastModifyTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };

    /**
     * 按类型（图片，视频，压缩文件）查找目录下的文件，按时间分组
     */
    public List<List<FileBean>> scanFile(String fileRoot, int type) {
        // Returns null, not an empty list, for an empty path or a missing root; the fragments
        // check for null.
        if (TextUtils.isEmpty(fileRoot)) {
            return null;
        }
        File rootFile = new File(fileRoot);
        if (!rootFile.exists()) {
            return null;
        }
        List<List<FileBean>> resultData = new ArrayList<List<FileBean>>();
        List<Long> dates = getDates();
        // One bucket per date boundary plus one for anything older: with two boundaries that is
        // three buckets, matching dateArrays.
        for (int i = 0; i < dates.size() + 1; i++) {
            FileBean fileBean = new FileBean();
            List<FileBean> list = new ArrayList<FileBean>();
            // The placeholder makes every bucket exist before the walk so getFilePath can add by
            // index; it is removed again below.
            list.add(fileBean);
            resultData.add(list);
        }
        List<String> endFilters = getEndFilters(type);
        getFilePath(resultData, rootFile, endFilters, dates);
        List<List<FileBean>> filterData = new ArrayList<List<FileBean>>();
        for (int i = 0; i < resultData.size(); i++) {
            List<FileBean> list = resultData.get(i);
            // Drops the placeholder first, so the size checks count only real files.
            list.remove(0);
            if (list.size() != 0) {
                if (list.size() > 1) {
                    Collections.sort(list, comp);
                }
                filterData.add(list);
            }
        }
        return filterData;
    }

    /**
     * 获取文件搜索的结尾名
     */
    private List<String> getEndFilters(int type) {
        List<String> filters = null;
        switch (type) {
            case IMAGE:
                filters = Arrays.asList(TYPE_IMAGES);
                break;
            case VIDEO:
                filters = Arrays.asList(TYPE_VIDEOS);
                break;
            case OTHER:
                filters = Arrays.asList(TYPE_OTHER);
                break;
        }
        return filters;
    }

    /**
     * 获取时间节点
     */
    public List<Long> getDate() {
        // Returns the cut-offs for 6 and 59 days back, the same values getDates builds.
        List<Long> rs = new ArrayList<>(2);
        rs.add(getDaysOfTime(-6));
        rs.add(getDaysOfTime(-59));
        return rs;
    }

    /**
     * Boundaries consumed by indexOf, newest first; the order matters because indexOf returns the
     * first boundary a time is after.
     */
    public List<Long> getDates() {
        List<Long> rs = new ArrayList<>(2);
        rs.add(getDaysOfTime(-6));
        rs.add(getDaysOfTime(-59));
        return rs;
    }

    /**
     * 获取N天之前的时间毫秒
     */
    public long getDaysOfTime(int days) {
        Calendar calendar = Calendar.getInstance();
        // Resets hour, minute and second to zero in the default time zone before shifting by days,
        // so -6 gives the start of the day six days back rather than the current time of day six
        // days back.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        Date time = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return time.getTime();
    }

    /**
     * Recursive walk: a file is added when its extension is in endFilters and its time is not
     * before the 89-day cut-off, and directories are descended into. listFiles returns null for
     * unreadable directories, which are then skipped.
     */
    private List<List<FileBean>> getFilePath(List<List<FileBean>> resultData, File file, List<String> endFilters, List<Long> dates) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        String fileName = f.getName();
                        String fileType = getFileTypeFromFileName(fileName);
                        if (!TextUtils.isEmpty(fileType) &&
                                f.lastModified() >= getDaysOfTime(-89) &&
                                endFilters.contains(fileType)) {
                            // Example: with boundaries at 6 and 59 days back, a file from 3 days
                            // ago goes to bucket 0, one from 30 days ago to 1, and one from 70
                            // days ago to 2.
                            int index = indexOf(f.lastModified(), dates);
                            FileBean bean = new FileBean();
                            bean.setName(fileName);
                            bean.setLastModifyTime(f.lastModified());
                            bean.setPath(f.getAbsolutePath());
                            bean.setSize(f.length());
                            bean.setBucketName(dateArrays[index]);
                            resultData.get(index).add(bean);
                        }
                    } else {
                        getFilePath(resultData, f, endFilters, dates);
                    }
                }
            }
        }
        return resultData;
    }

    /**
     * Returns the first boundary index the time is strictly after, or dates.size() when it is
     * after none; a file modified exactly at a boundary falls into the older bucket.
     */
    private int indexOf(long lastModified, List<Long> dates) {
        for (int i = 0; i < dates.size(); i++) {
            if (lastModified > dates.get(i)) {
                return i;
            }
        }
        return dates.size();
    }


    /**
     * 根据文件名获取文件后缀名
     */
    public String getFileTypeFromFileName(String fileName) {
        String fileType = "";
        // Takes everything after the last dot: a.b.pdf gives pdf, README gives an empty string,
        // and a name ending in a dot also gives an empty string.
        int index = !TextUtils.isEmpty(fileName) ? fileName.lastIndexOf(".") : -1;
        if (index != -1)
            fileType = fileName.substring(index + 1);
        return fileType;
    }

    /**
     * 查找目录下的文档文件，按文档类型分组
     */
    public List<List<FileBean>> scanDocFile(String fileRoot) {
        if (TextUtils.isEmpty(fileRoot)) {
            return null;
        }
        File rootFile = new File(fileRoot);
        if (!rootFile.exists()) {
            return null;
        }
        List<List<FileBean>> resultData = new ArrayList<List<FileBean>>();
        getDate();
        // One placeholder-seeded bucket per TYPE_DOCS entry, in that order, so index i is the kind
        // that getMap maps to i.
        for (int i = 0, length = TYPE_DOCS.length; i < length; i++) {
            FileBean fileBean = new FileBean();
            List<FileBean> list = new ArrayList<FileBean>();
            list.add(fileBean);
            resultData.add(list);
        }
        // getMap supplies label-to-index lookups that match the bucket order built above.
        List<List<FileBean>> resultData2 = getDocFilePath(resultData, rootFile, getMap());
        List<List<FileBean>> filterData = new ArrayList<List<FileBean>>();
        for (int i = 0; i < resultData2.size(); i++) {
            List<FileBean> list = resultData2.get(i);
            list.remove(0);
            if (list.size() != 0) {
                if (list.size() > 1) {
                    Collections.sort(list, comp);
                }
                filterData.add(list);
            }
        }
        return filterData;
    }

    /**
     * Calls listFiles without a directory check; for a plain file listFiles returns null, so
     * nothing is added. Recent files whose extension is in none of the four lists are skipped.
     */
    private List<List<FileBean>> getDocFilePath(List<List<FileBean>> resultData, File file, HashMap<String, Integer> map) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    String fileName = f.getName();
                    String fileType = getFileTypeFromFileName(fileName);
                    if (!TextUtils.isEmpty(fileType) &&
                            f.lastModified() >= getDaysOfTime(-89)) {
                        FileBean bean = new FileBean();
                        bean.setName(fileName);
                        bean.setLastModifyTime(f.lastModified());
                        bean.setPath(f.getAbsolutePath());
                        bean.setSize(f.length());
                        if (TYPE_WORD.contains(fileType)) {
                            bean.setBucketName("WORD");
                            resultData.get(map.get("WORD")).add(bean);
                        } else if (TYPE_XECEL.contains(fileType)) {
                            bean.setBucketName("EXCEL");
                            resultData.get(map.get("EXCEL")).add(bean);
                        } else if (TYPE_PPT.contains(fileType)) {
                            bean.setBucketName("PPT");
                            resultData.get(map.get("PPT")).add(bean);
                        } else if (TYPE_TXT.contains(fileType)) {
                            bean.setBucketName("PDF/TXT");
                            resultData.get(map.get("PDF/TXT")).add(bean);
                        }
                    }
                } else {
                    getDocFilePath(resultData, f, map);
                }
            }
        }
        return resultData;
    }

    /**
     * Maps WORD to 0, EXCEL to 1, PPT to 2 and PDF/TXT to 3; a new kind needs a TYPE_DOCS entry,
     * an extension list and a branch in getDocFilePath.
     */
    public HashMap<String, Integer> getMap() {
        int length = TYPE_DOCS.length;
        HashMap<String, Integer> maps = new HashMap<>(length);
        for (int i = 0; i < length; i++) {
            maps.put(TYPE_DOCS[i], i);
        }
        return maps;
    }
}
