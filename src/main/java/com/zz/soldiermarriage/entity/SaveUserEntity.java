/*
 * Holds a user's profile fields entirely as strings. They are filled either one by one after the
 * no-argument constructor or all at once from a UserEntity. When copying, every field is taken
 * over unchanged except heigh, the only one converted from a number to text.
 */
package com.zz.soldiermarriage.entity;

public class SaveUserEntity {
    public String nickname;
    public String aboutus;
    public String edu;
    public String school;
    public String field;
    public String field2;
    public String job;
    public String job2;
    public String pay;
    public String pay2;
    public String house;
    public String heigh;
    public String weigh;
    public String smoking;
    public String drink;//喝酒
    public String mingzu;
    public String xinyang;//信仰
    public String dusheng;//独生子女
    public String star;//星座
    public String zuoxiu;
    public String duanlian;//锻炼
    public String chongwu;//宠物
    public String fenju;//分居
    public String doujiu;
    public String diaodong;
    public String tongzhu;//同住
    public String hunli;//婚礼
    public String haizi;
    public String gexin;
    public String xinqu;//兴趣
    public String dianshi;//电视
    public String house2;
    public String zhoumo;//周末

    public String age;
    public String photo_s;
    public String photo_b;


    public SaveUserEntity() {
    }

    public SaveUserEntity(UserEntity userEntity) {
        // A null userEntity leaves every field null, the same result as the no-argument
        // constructor, rather than throwing.
        if (userEntity != null) {
            // Copies are by reference. Strings are immutable, so later edits to a field on one
            // object never change the other.
            this.age = userEntity.age;
            this.nickname = userEntity.nickname;
            this.photo_s = userEntity.photo_s;
            this.photo_b = userEntity.photo_b;
            this.aboutus = userEntity.aboutus;
            // Only positive heights become text: for example, 172 becomes "172". A value of 0 or
            // below becomes null, so an unset height yields null instead of "0".
            this.heigh = userEntity.heigh > 0 ? String.valueOf(userEntity.heigh) : null;
            this.weigh = userEntity.weigh;
            this.edu = userEntity.edu;
            this.school = userEntity.school;
            this.field = userEntity.field;
            this.field2 = userEntity.field2;
            this.job = userEntity.job;
            this.job2 = userEntity.job2;
            this.pay = userEntity.pay;
            this.pay2 = userEntity.pay2;
            this.house = userEntity.house;
            this.smoking = userEntity.smoking;
            this.drink = userEntity.drink;
            this.mingzu = userEntity.mingzu;
            this.xinyang = userEntity.xinyang;
            this.dusheng = userEntity.dusheng;
            this.star = userEntity.star;
            this.zuoxiu = userEntity.zuoxiu;
            this.duanlian = userEntity.duanlian;
            this.chongwu = userEntity.chongwu;
            this.fenju = userEntity.fenju;
            this.doujiu = userEntity.doujiu;
            this.diaodong = userEntity.diaodong;
            this.tongzhu = userEntity.tongzhu;
            this.hunli = userEntity.hunli;
            this.haizi = userEntity.haizi;
            this.gexin = userEntity.gexin;
            this.xinqu = userEntity.xinqu;
            this.dianshi = userEntity.dianshi;
            this.zhoumo = userEntity.zhoumo;
            // house2 is copied last, after zhoumo, which differs from the declaration order. The
            // order does not matter here, since each line is an independent assignment.
            this.house2 = userEntity.house2;
        }
    }
}
