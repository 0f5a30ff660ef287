/*
 * Maps a card number's first six digits to a card type label, using an asset text file of
 * comma-separated key and label pairs. getInstance builds one shared instance that holds the
 * application context. When the input is long enough, each getCardType call reads the whole asset,
 * splits it into numeric keys at even positions and labels at odd positions, and looks up the
 * prefix with AppUtil.binarySearchIndex. The index it returns picks the label at the same
 * position. The two matches methods test that label for a substring.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡BIN码查询(单例模式)
 */
public class BinCardLookup {

    private static final String BIN_FILE_NAME = "binNum.txt";
    /**
     * Created once, under the class lock in getInstance, and shared by all callers afterwards.
     */
    private static BinCardLookup instance;
    private Context context;

    public static BinCardLookup getInstance(Context context) {
        if (instance == null) {
            synchronized (BinCardLookup.class) {
                if (instance == null) {
                    // The application context is stored so the singleton never keeps the caller's
                    // Activity alive.
                    instance = new BinCardLookup(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private BinCardLookup(Context context) {
        this.context = context;
    }

    /**
     * Returns the whole asset decoded with the platform default charset, or null when opening or
     * reading it throws IOException.
     */
    private String readBinFile() {
        //读取银行卡数据文件
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            InputStream inputStream = context.getAssets().open(BIN_FILE_NAME);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return outputStream.toString();
    }

    /**
     * The file is treated as alternating key,label items. Long.parseLong throws
     * NumberFormatException on any key with letters or spaces. Keys are kept in file order and are
     * not sorted here.
     */
    private List<Long> parseKeyList(String readBinFile){
        String[] binStr = readBinFile.split(",");
        List<Long> key = new ArrayList<Long>();
        for (int i = 0; i < binStr.length; i++) {
            if (i % 2 == 0) {
                key.add(Long.parseLong(binStr[i]));
            }
        }
        return key;
    }

    /**
     * Labels sit at odd positions, so label i pairs with key i. For example, "100,A,200,B" gives
     * keys [100, 200] and labels [A, B].
     */
    private List<String> parseValueList(String readBinFile){
        String[] binStr = readBinFile.split(",");
        List<String> value = new ArrayList<String>();
        for (int i = 0; i < binStr.length; i++) {
            if (i % 2 != 0) {
                value.add(binStr[i]);
            }
        }
        return value;
    }

    public String getCardType(String cardNo) {
        final String defaultCardType = "磁条卡卡号";
        // Null, empty, or fewer than six characters after trimming all return the default label
        // without reading the asset.
        if (TextUtils.isEmpty(cardNo) || cardNo.trim().length() < 6) {
            return defaultCardType;
        }

        String readBinFile = readBinFile();//银行代码数据
        List<Long> key = parseKeyList(readBinFile);
        // Takes the first six characters of the card number, passing 0 as the fallback value to
        // StringUtils.parseLongOr.
        long bin = StringUtils.parseLongOr(cardNo.substring(0, 6),0);//默认卡bin
        int index = AppUtil.binarySearchIndex(key, bin);
        // The label list is parsed only when the key is found. -1 means no match, which gives the
        // default label.
        if (index != -1) {
            List<String> value = parseValueList(readBinFile);
            return value.get(index);
        }
        return defaultCardType;
    }

    /**
     * 是否指定卡类型
     *
     * @param cardNo
     * @param cardType
     * @return
     */
    public boolean matchesCardType(String cardNo, String cardType) {
        final String type = getCardType(cardNo);
        // This is a substring test, so a short cardType can match several different labels.
        if (type.contains(cardType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否储蓄卡
     *
     * @param cardNo
     * @return
     */
    public boolean matchesDefaultCardType(String cardNo) {
        final String type = getCardType(cardNo);
        // Applies the same substring test against the fixed debit-card label text.
        if (type.contains("借记卡")) {
            return true;
        } else {
            return false;
        }
    }

}
