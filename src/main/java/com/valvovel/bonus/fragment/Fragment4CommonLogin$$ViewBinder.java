/*
 * Connects the login fragment's fields and clicks to its inflated layout. bind looks up six
 * required views by resource id and casts each into the matching fragment field. The submit,
 * forgot-password and register views also get a debounced listener that forwards clicks to the
 * fragment's single onClick. unbind nulls the same six fields, and the fragment calls it from
 * onDestroyView.
 */
package com.valvovel.bonus.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Fragment4CommonLogin$$ViewBinder<T extends Fragment4CommonLogin>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView fails with the quoted description when an id is absent from the source, so a
   * layout missing any of these views fails here at bind time.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    target.mEtPhonenumber = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.mEt_phonenumber, "field 'mEtPhonenumber'"), R.id.mEt_phonenumber, "field 'mEtPhonenumber'"));
    target.mEtPassword = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.mEt_password, "field 'mEtPassword'"), R.id.mEt_password, "field 'mEtPassword'"));
    // The looked-up view is kept in a local and reused, so one search serves both the field
    // assignment and the listener.
    View view = (View)finder.findRequiredView(source, R.id.mBtn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = ((Button)finder.castView(view, R.id.mBtn_submit, "field 'mBtnSubmit'"));
    // The debouncing listener ignores clicks until the previous one has been handled, so a quick
    // double tap on submit does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.common_tv_alterpwd, "field 'mBtnForget' and method 'onClick'");
    target.mBtnForget = ((TextView)finder.castView(view, R.id.common_tv_alterpwd, "field 'mBtnForget'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.cbShowPassword = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_showPassword, "field 'cbShowPassword'"), R.id.cb_showPassword, "field 'cbShowPassword'"));
    view = (View)finder.findRequiredView(source, R.id.common_tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = ((TextView)finder.castView(view, R.id.common_tv_register, "field 'tv_register'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared, so code touching these fields after this sees null.
   */
  public void unbind(T target)
  {
    target.mEtPhonenumber = null;
    target.mEtPassword = null;
    target.mBtnSubmit = null;
    target.mBtnForget = null;
    target.cbShowPassword = null;
    target.tv_register = null;
  }
}
