package com.valvovel.bonus.db;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * GreedaoManager工具类
 */
public class GreendaoManager<T, D extends AbstractDao<T, Long>> {

    private D dao; //D是你生成的DAO 是 AbstractDao 的子类 你要操作啥就得用那个dao

    // 需要获取前面建立好的DAO主控数据 通过构造传入
    public GreendaoManager(D dao) {
        this.dao = dao;
    }

    /**
     * 插入记录
     *
     * @param entity
     */
    public void insertOrReplace(T entity) {
        dao.insertOrReplace(entity);
    }

    /**
     * 插入记录
     *
     * @param entity
     */
    public void insert(T entity) {
        dao.insert(entity);
    }

    /**
     * id删除
     *
     * @param id
     */
    public void delete(long id) {
        dao.deleteByKey(id);
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        dao.deleteAll();
    }

    public void update(T entity) {
        dao.update(entity);
    }


    /**
     * 按条件查询
     *
     * @param value
     * @return
     */
    public List<T> searchEveryWhere(WhereCondition value) {
        return dao.queryBuilder() // 用queryBuilder 获取一个builder的工具类
                .where(value) // 把你想查找的那个属性加进去
                .listLazy(); //最后用listLazy查找出来
    }

    /**
     * 查找所有值
     *
     * @return
     */
    public List<T> queryAll() {
        return dao.queryBuilder().listLazy();
    }


}
