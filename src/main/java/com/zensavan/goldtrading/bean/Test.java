/*
 * Carries a reply split into a flat NoFreeList of entries and a FreeList of groups, where each
 * group names a type and holds its own entries with the same fifteen fields. It also keeps its own
 * error number, error text and two id strings, all as Strings. The class extends no other bean, so
 * nothing is inherited. Every accessor only stores or returns its field, and both lists are shared
 * by reference and stay null until set.
 */
package com.zensavan.goldtrading.bean;

import java.util.List;

public class Test {

    /**
     * error_no is a String, not a number, so success checks must compare text; it reads as null
     * until set.
     */
    private String error_no;
    private String error_info;
    /**
     * trace_id and request_id are separate Strings; nothing in this class ties them together or
     * generates them.
     */
    private String trace_id;
    private String request_id;
    /**
     * JavaBeans introspection names this property noFreeList from its accessors, which differs
     * from the field's capital N, so mappers that read fields and mappers that read accessors see
     * different keys.
     */
    private List<NoFreeListBean> NoFreeList;
    /**
     * Same naming split as NoFreeList: the field is FreeList, while the bean property is freeList.
     */
    private List<FreeListBean> FreeList;

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public List<NoFreeListBean> getNoFreeList() {
        return NoFreeList;
    }

    public void setNoFreeList(List<NoFreeListBean> NoFreeList) {
        this.NoFreeList = NoFreeList;
    }

    public List<FreeListBean> getFreeList() {
        return FreeList;
    }

    public void setFreeList(List<FreeListBean> FreeList) {
        this.FreeList = FreeList;
    }

    /**
     * One entry in the flat list. Numbers are primitives, so an absent count, price or flag reads
     * as 0, while the ids, title, picture and size are Strings and read as null.
     */
    public static class NoFreeListBean {

        private int collection_num;
        /**
         * Two separate long dates are kept, create_date and type_create_date; no code here relates
         * them to each other or converts their units.
         */
        private long create_date;
        /**
         * duration and play_duration are separate ints with no unit stated or derived here;
         * neither is computed from the other.
         */
        private int duration;
        private String goldteach_id;
        private String goldteach_type_id;
        private int hot_num;
        /**
         * isfree is an int rather than a boolean, and this class defines no meaning for its
         * values, so checks must use the exact values the data carries.
         */
        private int isfree;
        private int pdx;
        private String pic_url;
        private int play_duration;
        /**
         * price is a whole-number int; any scaling to a display amount is done outside this class.
         */
        private int price;
        private String title;
        private long type_create_date;
        private String type_title;
        /**
         * video_size is a String, unlike the int duration fields, so any size arithmetic needs
         * parsing first.
         */
        private String video_size;

        public String getGoldteach_id() {
            return goldteach_id;
        }

        public void setGoldteach_id(String goldteach_id) {
            this.goldteach_id = goldteach_id;
        }

        public String getGoldteach_type_id() {
            return goldteach_type_id;
        }

        public void setGoldteach_type_id(String goldteach_type_id) {
            this.goldteach_type_id = goldteach_type_id;
        }

        public int getPdx() {
            return pdx;
        }

        public void setPdx(int pdx) {
            this.pdx = pdx;
        }

        public int getIsfree() {
            return isfree;
        }

        public void setIsfree(int isfree) {
            this.isfree = isfree;
        }

        public int getCollection_num() {
            return collection_num;
        }

        public void setCollection_num(int collection_num) {
            this.collection_num = collection_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getType_create_date() {
            return type_create_date;
        }

        public void setType_create_date(long type_create_date) {
            this.type_create_date = type_create_date;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getPlay_duration() {
            return play_duration;
        }

        public void setPlay_duration(int play_duration) {
            this.play_duration = play_duration;
        }

        public String getVideo_size() {
            return video_size;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public int getHot_num() {
            return hot_num;
        }

        public void setHot_num(int hot_num) {
            this.hot_num = hot_num;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getType_title() {
            return type_title;
        }

        public void setType_title(String type_title) {
            this.type_title = type_title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public long getCreate_date() {
            return create_date;
        }

        public void setCreate_date(long create_date) {
            this.create_date = create_date;
        }
    }

    /**
     * One group of the FreeList: a type_title heading and the entries under it. The title is also
     * repeated inside each TypeListBean, and nothing here keeps the two in step.
     */
    public static class FreeListBean {

        private String type_title;
        /**
         * Null until set; returned by reference, so edits made by a caller change this group.
         */
        private List<TypeListBean> type_list;

        public String getType_title() {
            return type_title;
        }

        public void setType_title(String type_title) {
            this.type_title = type_title;
        }

        public List<TypeListBean> getType_list() {
            return type_list;
        }

        public void setType_list(List<TypeListBean> type_list) {
            this.type_list = type_list;
        }

        /**
         * Same fields as NoFreeListBean; static, so it needs no enclosing instance.
         */
        public static class TypeListBean {

            /**
             * TypeListBean shares no code with NoFreeListBean, so a field added to one has to be
             * added to the other by hand to keep both shapes alike.
             */
            private int collection_num;
            private long create_date;
            private int duration;
            private String goldteach_id;
            private String goldteach_type_id;
            private int hot_num;
            private int isfree;
            private int pdx;
            private String pic_url;
            private int play_duration;
            private int price;
            private String title;
            private long type_create_date;
            private String type_title;
            private String video_size;

            public String getGoldteach_id() {
                return goldteach_id;
            }

            public void setGoldteach_id(String goldteach_id) {
                this.goldteach_id = goldteach_id;
            }

            public String getGoldteach_type_id() {
                return goldteach_type_id;
            }

            public void setGoldteach_type_id(String goldteach_type_id) {
                this.goldteach_type_id = goldteach_type_id;
            }

            public int getPdx() {
                return pdx;
            }

            public void setPdx(int pdx) {
                this.pdx = pdx;
            }

            public int getIsfree() {
                return isfree;
            }

            public void setIsfree(int isfree) {
                this.isfree = isfree;
            }

            public int getCollection_num() {
                return collection_num;
            }

            public void setCollection_num(int collection_num) {
                this.collection_num = collection_num;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public long getType_create_date() {
                return type_create_date;
            }

            public void setType_create_date(long type_create_date) {
                this.type_create_date = type_create_date;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getPlay_duration() {
                return play_duration;
            }

            public void setPlay_duration(int play_duration) {
                this.play_duration = play_duration;
            }

            public String getVideo_size() {
                return video_size;
            }

            public void setVideo_size(String video_size) {
                this.video_size = video_size;
            }

            public int getHot_num() {
                return hot_num;
            }

            public void setHot_num(int hot_num) {
                this.hot_num = hot_num;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getType_title() {
                return type_title;
            }

            public void setType_title(String type_title) {
                this.type_title = type_title;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public long getCreate_date() {
                return create_date;
            }

            public void setCreate_date(long create_date) {
                this.create_date = create_date;
            }
        }
    }
}
