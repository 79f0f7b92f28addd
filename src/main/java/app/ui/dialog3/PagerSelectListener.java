/*
 * Forwards each selected pager position to InvitationUserDialog.selectTab together with the owning
 * dialog, which is fixed at construction; the scroll callbacks do nothing.
 */
package app.ui.dialog3;

import androidx.viewpager.widget.ViewPager;

public class PagerSelectListener implements ViewPager.OnPageChangeListener {
  public final InvitationUserDialog owner;

  public PagerSelectListener(InvitationUserDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    InvitationUserDialog.selectTab(owner, position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
