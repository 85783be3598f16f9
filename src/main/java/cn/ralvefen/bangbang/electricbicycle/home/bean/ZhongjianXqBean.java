/*
 * Maps a detail response with public code, msg and data fields. data mixes public fields, the
 * option list and the address, with private ones read through getters. The meanings of the prize
 * values and of each option's type are noted where those fields are declared.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import java.util.List;

/**
 * Response of the prizeInfo request: a won prize with its prize options and the claim address.
 */
public class ZhongjianXqBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        /**
         * Public fields with no initializer, so prizelist and address are null until set; check
         * both before use.
         */
        public List<Prizelist> prizelist;
        public AddressBean address;
        private String name;
        private long prize_time;
        private int raffle_num;
        /**
         * 1 not claimed, 2 expired, 3 claimed.
         */
        private int prize;
        private int prize_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getPrize_time() {
            return prize_time;
        }

        public void setPrize_time(long prize_time) {
            this.prize_time = prize_time;
        }

        public int getRaffle_num() {
            return raffle_num;
        }

        public void setRaffle_num(int raffle_num) {
            this.raffle_num = raffle_num;
        }

        public int getPrize() {
            return prize;
        }

        public void setPrize(int prize) {
            this.prize = prize;
        }

        public int getPrize_id() {
            return prize_id;
        }

        public void setPrize_id(int prize_id) {
            this.prize_id = prize_id;
        }

        public static class Prizelist {
            public int id;
            /**
             * 1 needs no address; 2 is mailed to the address.
             */
            public int type;
            public String name;
            public String img;
        }

        /**
         * Public fields with no getters; each is null until set.
         */
        public static class AddressBean {
            public String name;
            public String mobile;
            public String address;
        }
    }
}
