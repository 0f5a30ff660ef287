/*
 * Holds the process-wide quote table and the optional list, and answers searches, lookups and
 * trading-time gaps against them. mQuotes is public and static; the code here only reads it, or
 * recreates it empty when it is null. Every static lookup therefore sees the same list that the
 * singleton's search walks. Search needs the PinyinConverter that only getInstance(Context)
 * creates, so that overload must run once before getSearchList. setEditTextPoint does not touch
 * the quote data; it only limits what can be typed into numeric fields.
 */
package com.lorlelin.metaltrading.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.kline.NamedValue;
import com.lorlelin.metaltrading.utils.PinyinConverter;
import com.lorlelin.metaltrading.utils.ShortNameComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class QuoteManager {
    public static List<TDQuoteBean> mQuotes = new ArrayList<TDQuoteBean>();
    /**
     * Belongs to the singleton, so there is one optional list per process as long as callers go
     * through getInstance.
     */
    public List<TDQuoteBean> mOptionalQuotes = new ArrayList<TDQuoteBean>();
    
    /**
     * Each field's decimal limit, from its latest setEditTextPoint call. The keys are weak, so a
     * field does not keep its screen.
     */
    private static final Map<EditText, Integer> DECIMAL_DIGITS = new WeakHashMap<EditText, Integer>();
    private static PinyinConverter helper;    
    static SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    
    private static QuoteManager searchManage = null;

    /**
     * Creates the singleton and, unlike getInstance(), the PinyinConverter that getSearchList
     * depends on. The converter is built from the first context passed and kept in the static
     * field for later calls.
     */
    public static QuoteManager getInstance(Context context) {
        if (searchManage == null) {
            searchManage = new QuoteManager();
        }
        
        if (helper == null) {
        	helper = new PinyinConverter(context);
        }
        
        if (mQuotes == null) {
        	mQuotes = new ArrayList<TDQuoteBean>();
        }
        return searchManage;
    }
    
    /**
     * Does not create the converter. If only this overload is ever called, getSearchList meets a
     * null helper, prints the exception and returns an empty list.
     */
    public static QuoteManager getInstance() {
        if (searchManage == null) {
        	searchManage = new QuoteManager();
        }
        
        if (mQuotes == null) {
        	mQuotes = new ArrayList<TDQuoteBean>();
        }
        return searchManage;
    }
        
    public void addOptional(TDQuoteBean quoteInfo) {
        if (mOptionalQuotes == null) {            
            mOptionalQuotes = new ArrayList<TDQuoteBean>();
        }
        
        mOptionalQuotes.add(quoteInfo);        
    }
    
    /**
     * Removes every entry with that prodcode, not just the first. Stepping i back keeps the loop
     * on the element that shifted into the removed slot, so adjacent matches at 3 and 4 are both
     * removed. An exception is printed and ends the loop early.
     */
    public void delOptional(String prodCode) {       
        try {
            for (int i = 0; i < mOptionalQuotes.size(); i++) {
                if (mOptionalQuotes.get(i).getProdcode().equals(prodCode)) {
                    mOptionalQuotes.remove(i);
                    i--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Gives false whenever the application reports no login, even if the list holds the code.
     * Otherwise it gives true on the first bean whose prodcode equals prodCode.
     */
    public boolean isAddOptional(String prodCode) {
        try {
            if (GoldApplication.getInstance().isLoggedIn()) {
                if (mOptionalQuotes != null && mOptionalQuotes.size() > 0) {
                    for (int i = 0; i < mOptionalQuotes.size(); i++) {                    
                        if (mOptionalQuotes.get(i).getProdcode().equals(prodCode)) {
                            return true;                
                        }                                
                    }
                }
            }            
        } catch (Exception e) {
            e.printStackTrace();
        }
       
        return false;
    }
    
    /**
     * A bean matches when the key appears anywhere, case-insensitively, in its pinyin short name,
     * Chinese name and product code joined together. An empty key therefore matches every non-null
     * bean. Any exception, such as from a null key, is printed and the matches gathered so far are
     * returned unsorted.
     */
    public List<TDQuoteBean> getSearchList(String searchKey) {
        List<TDQuoteBean> quoteList = new ArrayList<TDQuoteBean>();
      
        try {            
            for (int i = 0; i < mQuotes.size(); i++) {
                TDQuoteBean mq = mQuotes.get(i);
                
                if (mq != null) {
                    String shortName = helper.joinList(helper.getPinyinList(mq.getChinesename(), true));
                    if ((shortName + mq.getChinesename() + mq.getProdcode()).toUpperCase().contains(searchKey.toUpperCase())) {
                        // Writes the short name onto the shared bean in mQuotes itself, not onto a
                        // copy, before it is collected and sorted with ShortNameComparator.
                        mq.setShortName(shortName);
                        quoteList.add(mq);
                    }
                }
            }
            
            Collections.sort(quoteList, new ShortNameComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return quoteList;
   }

    /**
     * Returns the quotation code of the first bean with this prodcode. A null code or no match
     * gives an empty string; getContractMarket and getContractName below follow the same rule.
     */
    public static String getContractCodeUpper(String prodCode) {
        String quoteCode = "";
        
        if (prodCode != null) {
            for (int i = 0; i < mQuotes.size(); i++) {
                if (mQuotes.get(i).getProdcode().equals(prodCode)) {
                    quoteCode = mQuotes.get(i).getQuotationcode();
                    break;
                }
            }
        }

        return quoteCode;
    }
    
    /**
     * True only when a bean with this prodcode has transactionstatus "1". The scan continues past
     * matches with other statuses, so a later duplicate with "1" still counts.
     */
    public static boolean getIsTrade(String prodCode) {
        boolean isTrade = false;

        if (prodCode != null) {
            for (int i = 0; i < mQuotes.size(); i++) {
            	if (mQuotes.get(i).getProdcode().equals(prodCode)
            		&& mQuotes.get(i).getTransactionstatus().equals("1")) {
            		isTrade = true;
            		break;
            	}
            }
        }

        return isTrade;
    }
    
    public static String getContractMarket(String prodCode) {
        String marketCode = "";
        
        if (prodCode != null) {        
            for (int i = 0; i < mQuotes.size(); i++) {
                if (mQuotes.get(i).getProdcode().equals(prodCode)) {
                    marketCode = mQuotes.get(i).getMarketcode();
                    break;
                }
            }
        }

        return marketCode;
    }
    
    public static String getContractName(String prodCode) {
        String quoteName = "";
        
        if (prodCode != null) {
            for (int i = 0; i < mQuotes.size(); i++) {
                if (mQuotes.get(i).getProdcode().equals(prodCode)) {
                    quoteName = mQuotes.get(i).getChinesename();
                    break;
                }
            }
        }

        return quoteName;
    }

   /**
    * Returns the list's own bean rather than a copy, or null when prodCode is null or unmatched.
    */
   public static TDQuoteBean getTDQuoteBean(String prodCode) {
       TDQuoteBean tdQuoteBean = null;

       if (prodCode != null) {
           for (int i = 0; i < mQuotes.size(); i++) {
               if (mQuotes.get(i).getProdcode().equals(prodCode)) {
                   tdQuoteBean = mQuotes.get(i);
                   break;
               }
           }
       }

       return tdQuoteBean;
   }
    
    /**
     * A fixed table per code. Any code not listed, including null, gives -1.
     */
    public static int getTDContractTransUnit(String prodCode) {
        int TransUnitTD = -1;
        
        if ("Au(T+D)".equals(prodCode)) {
            TransUnitTD = 1000;
        } else if ("Ag(T+D)".equals(prodCode)) {
            TransUnitTD = 1;
        } else if ("mAu(T+D)".equals(prodCode)) {
            TransUnitTD = 100;
        } else if ("NYAuTN12".equals(prodCode)) {
            TransUnitTD = 100;
        } else if ("NYAuTN06".equals(prodCode)) {
            TransUnitTD = 100;
        } else if ("Au100g".equals(prodCode)) {
            TransUnitTD = 100;
        } else if ("Au99.95".equals(prodCode)) {
            TransUnitTD = 1000;
        } else if ("Au99.99".equals(prodCode)) {
            TransUnitTD = 10;
        }
        
        return TransUnitTD;
    }
    
    /**
     * Codes not listed, including Au100g, Au99.95 and Au99.99, which do have a unit above, fall
     * back to 1.
     */
    public static float getTDContractTransRatio(String prodCode) {
        float TransRatioTD = 1;
        
        if ("Au(T+D)".equals(prodCode)) {
            TransRatioTD = 0.09f;
        } else if ("Ag(T+D)".equals(prodCode)) {
            TransRatioTD = 0.1f;
        } else if ("mAu(T+D)".equals(prodCode)) {
            TransRatioTD = 0.09f;
        } else if ("NYAuTN06".equals(prodCode)) {
            TransRatioTD = 0.09f;
        } else if ("NYAuTN12".equals(prodCode)) {
            TransRatioTD = 0.09f;
        }
        
        return TransRatioTD;
    }
    
    /**
     * Splits the timeslot on "-" and builds one NamedValue per piece, named with the piece and
     * counted with the total minutes of gaps before it. The first piece always counts 0. Each
     * later piece adds the gap between the previous piece's last five characters, read as HH:mm,
     * and its own first five. For example, 11:30 then 13:30 adds 120 minutes. Every bean matching
     * prodCode is appended, and a parse failure is printed and returns the partial list.
     */
    public static List<NamedValue> getQuotationTimeInfo(String prodCode) {
    	List<NamedValue> quoTimeLst = new ArrayList<NamedValue>();
    	
    	try {
    		for (int i = 0; i < mQuotes.size(); i++) {
                if (mQuotes.get(i).getProdcode().equals(prodCode)) {
                	String sTimes = mQuotes.get(i).getTimeslot();
                	String [] sTimeLst = sTimes.split("-");
                	
                	int minutesSum = 0;
                	for (int iTimeRange = 0; iTimeRange < sTimeLst.length; iTimeRange ++) {
                		NamedValue oneTime = new NamedValue();
                		oneTime.setName(sTimeLst[iTimeRange]);
                		if (iTimeRange == 0) {
                			oneTime.setCount(minutesSum);
                		} else {
                			Date dtEndTime = sdf.parse(sTimeLst[iTimeRange - 1].substring(sTimeLst[iTimeRange - 1].length() - 5, sTimeLst[iTimeRange - 1].length()));
                    	    Date dtStarTime = sdf.parse(sTimeLst[iTimeRange].substring(0, 5));
                    	    // SimpleDateFormat is lenient by default, so "24:00" rolls into the
                    	    // next day's midnight.
                    	    Date dtPreEnndTime = sdf.parse("24:00");
                    	    Date dtNextStarTime  = sdf.parse("00:00");
                    	    // An end after the start means the gap crosses midnight. For example,
                    	    // an end of 23:30 and a start of 09:00 adds 30 + 540 = 570 minutes.
                    	    if (dtEndTime.after(dtStarTime)) {
                    	    	minutesSum += ((int)((dtPreEnndTime.getTime() - dtEndTime.getTime()) / 1000)  / 60);
                    	    	minutesSum += ((int)((dtStarTime.getTime() - dtNextStarTime.getTime()) / 1000)  / 60);
                    	    } else {
                        	    minutesSum += ((int)((dtStarTime.getTime() - dtEndTime.getTime()) / 1000)  / 60);
                    	    }
                    	    oneTime.setCount(minutesSum);
                		}
                		
                		quoTimeLst.add(oneTime);
                	}
                }
            }    		
    	} catch (Exception e) {
            e.printStackTrace();
        }
    
    	return quoTimeLst;
    }
    
     /**
      * Limits decimal places while typing. Each watcher rewrites only its own field, with the limit
      * of that field's latest call.
      */
     public static void setEditTextPoint(final EditText editText, int digits) {
            // The limit is stored before the watcher is added, so the first callback always finds
            // it. Calling this again on the same field adds another watcher, and every watcher
            // then reads the new limit.
            DECIMAL_DIGITS.put(editText, digits);
            editText.addTextChangedListener(new TextWatcher() {
                  
                  @Override
                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                      if (s.toString().contains(".")) {
                          // Counts the characters after the first point. With a limit of 2,
                          // "1.234" gives 5 - 1 - 1 = 3 > 2, so the text is cut at index 1 + 2 + 1
                          // = 4 to "1.23".
                          if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS.get(editText)) {
                              s = s.toString().subSequence(0,
                                  s.toString().indexOf(".") + DECIMAL_DIGITS.get(editText) + 1);
                              // setText runs this listener again on the shortened text, which then
                              // passes the check. The later steps work on the cut value now held
                              // in s.
                              editText.setText(s);
                              editText.setSelection(s.length());
                          }
                      }
                      // A lone point becomes "0." with the cursor placed after it.
                      if (s.toString().trim().substring(0).equals(".")) {
                          s = "0" + s;
                          editText.setText(s);
                          editText.setSelection(2);
                      }
      
                      // A leading zero may only be followed by a point: "05" is cut back to "0"
                      // and the method returns, while "0.5" is left alone.
                      if (s.toString().startsWith("0")
                              && s.toString().trim().length() > 1) {
                          if (!s.toString().substring(1, 2).equals(".")) {
                              editText.setText(s.subSequence(0, 1));
                              editText.setSelection(1);
                              return;
                          }
                      }
                  }
      
                  @Override
                  public void beforeTextChanged(CharSequence s, int start, int count,
                          int after) {
      
                  }
      
                  @Override
                  public void afterTextChanged(Editable s) {
      
                  }
             });
        }
}
