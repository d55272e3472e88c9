/*
 * Database exercise screen whose public View handlers each get the shared DatabaseHelper through
 * getHelper(mContext) and run one operation through its user DAO: insert, delete by id, update, or
 * list all. Every handler catches any exception and only prints its stack trace, so a failure
 * never reaches the caller. testAddUser ends by calling testList(null), so a batch of inserts is
 * followed by a log dump of every stored user.
 */
package com.valvovel.bonus.test;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.User;
import com.valvovel.bonus.db.DatabaseHelper;

public class TestDBHelperActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_db);


    }

    public void testAddUser(View view) {

        User user = new User("demo", "2B青年");

        DatabaseHelper helper = DatabaseHelper.getHelper(mContext);
        try {
            // Six users are created one after another; if any create throws, the remaining ones
            // are skipped while rows already inserted stay in the table.
            helper.getUserDao().create(user);

            {
                User user2 = new User("YYY2", "XXX");
                helper.getUserDao().create(user2);


                User user3 = new User("YYY3", "XXXXX");
                helper.getUserDao().create(user3);


                User user4 = new User("YYY4", "XXXXXXX");
                helper.getUserDao().create(user4);


                User user5 = new User("YYY5", "DDDDD");
                helper.getUserDao().create(user5);

                User user6 = new User("YYY6", "DDDDD");
                helper.getUserDao().create(user6);
            }
            // Passing null is fine because testList never reads its View argument.
            testList(null);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void testDeleteUser(View view) {
        DatabaseHelper helper = DatabaseHelper.getHelper(mContext);
        try {
            // Targets the row with id 2; the call's return value is discarded, so deleting a row
            // that does not exist goes unreported.
            helper.getUserDao().deleteById(2);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void testUpdateUser(View view) {
        DatabaseHelper helper = DatabaseHelper.getHelper(mContext);
        try {


            User user = new User("android", "UUUUU");
            // The _id is set to 3 before the object is passed to update().
            user._id = 3;
            helper.getUserDao().update(user);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The whole table is read through queryForAll and written to the error log under the tag TAG.
     */
    public void testList(View view) {
        DatabaseHelper helper = DatabaseHelper.getHelper(mContext);
        try {

            User user = new User("android", "KKK");
            user._id = 2;
            // A null result from queryForAll() throws here and is caught below.
            Log.e("TAG", helper.getUserDao().queryForAll().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
