/*
 * Lets the user pick a face value from a list passed in by the caller and returns the chosen value
 * as the activity result. The list arrives as a serializable extra under GameValueFlag and is
 * copied into mRealDatas, which the adapter displays and the click handler indexes.
 */
package com.valvovel.bonus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4GameFaceValue;

import java.util.ArrayList;
import java.util.List;

public class Activity4SelectGameValue extends BaseActivity {
	@Bind(R.id.lv_select_game_value)
	ListView lvSelectGameValue;
public static final String GameValue = "game_value";
    public static final String GameValueId = "game_value_id";
public static final String GameValueFlag = "game_value_flag";
	private List<Bean4GameFaceValue> mRealDatas = new ArrayList<Bean4GameFaceValue>();
	private CommonAdapter<Bean4GameFaceValue> commonAdapter;
	int count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_gamevalue);
		actionBarTitle.setText("选择面值");
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		Intent intent=getIntent();
		// The extra must be present and hold a list of Bean4GameFaceValue, since addAll on a null
		// collection throws.
		mRealDatas.addAll((List<Bean4GameFaceValue>) intent.getSerializableExtra(GameValueFlag));
		commonAdapter=new CommonAdapter<Bean4GameFaceValue>(this,mRealDatas, R.layout.item_game_name) {
			@Override
			public void convert(ViewHolder helper, Bean4GameFaceValue item) {
				count++;
				Log.d("bbb",count+"");
				// Each row shows face value times unit price, both parsed as integers: a face
				// value of "10" and a price of "2" display as 20元. Text that is not an integer
				// throws NumberFormatException.
				helper.setText(R.id.tv_game_name,Integer.parseInt(item.gameFaceValue)*Integer.parseInt(item.mPrice)+"元");
			}
		};
		lvSelectGameValue.setAdapter(commonAdapter);
		lvSelectGameValue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mRealDatas.get(position).gameFaceValue==null){
					return;
				}
				Intent intent=new Intent();
				// Only the face value string goes into the result; rows with a null face value
				// were rejected just above.
				intent.putExtra(GameValue,mRealDatas.get(position).gameFaceValue);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}
}
