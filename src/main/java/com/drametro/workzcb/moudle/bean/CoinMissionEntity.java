/*
 * Plain data holder with name and point strings plus int daily and complete fields.
 */
package com.drametro.workzcb.moudle.bean;

public class CoinMissionEntity {

        public String name;
        public String point;
        public int daily;
        public int complete;

}
