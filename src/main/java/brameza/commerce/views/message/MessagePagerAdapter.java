/*
 * Supplies one page per MessageEntity to a view pager. Each page is a MessageWebFragment for that
 * entity's url, and its tab title is the name or the ename, chosen by LanguageUtils.
 */
package brameza.commerce.views.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import brameza.commerce.utils.LanguageUtils;

final class MessagePagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied, so page count and positions follow this list's indexes.
     */
    private final List<MessageEntity> entities;

    MessagePagerAdapter(FragmentManager fm, List<MessageEntity> entities) {
        super(fm);
        this.entities = entities;
    }

    @Override
    public Fragment getItem(int position) {
        return MessageWebFragment.newInstance(entities.get(position).url);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final MessageEntity entity = entities.get(position);
        if (LanguageUtils.getInstance().isChinese()) {
            return entity.name;
        } else {
            return entity.ename;
        }
    }
}
