package app.wallpaper.core.common.gift;

import androidx.lifecycle.MutableLiveData;

import app.repository.AppConfig;

import com.tencent.mmkv.MMKV;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.wgift.WallpaperDailyGift;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One gift a day from the server's gift list, taken in list order. A gift is claimable 24 hours
 * after the previous claim (the first one at once), and one claim a day is allowed; a reward ad may
 * claim a gift that is still counting down.
 */
public class DailyGiftManager {
    public static final long DAY = 24 * 60 * 60 * 1000L;

    public final MutableLiveData<List<WallpaperDailyGift>> giftList = new MutableLiveData<>();
    public final MutableLiveData<WallPaperMaterial> dailyGift = new MutableLiveData<>();
    public final GiftDataSource dataSource = new GiftDataSource(this);
    public final MMKV store;
    public boolean enabled;
    public List<WallpaperDailyGift> gifts;

    public static class InstanceHolder {
        public static final DailyGiftManager INSTANCE = new DailyGiftManager();
    }

    public static DailyGiftManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DailyGiftManager() {
        store = MMKV.mmkvWithID("daily_gift");
    }

    /**
     * -2 no gift, -1 claimed today (next one tomorrow), 0 claimable, above 0 the epoch ms at which
     * it unlocks.
     */
    public long getRemainingTime() {
        if (dailyGift.getValue() == null) {
            return -2;
        }
        if (getReceivedCount() > 0) {
            return -1;
        }
        long unlock = store.decodeLong("gift_claim_time", 0) + DAY;
        return unlock > TimeProvider.InstanceHolder.INSTANCE.currentTimeMillis() ? unlock : 0;
    }

    /**
     * Gifts received today: 0 or 1.
     */
    public int getReceivedCount() {
        return store.decodeLong("gift_claim_time", 0) >= startOfToday() ? 1 : 0;
    }

    public boolean claimGift() {
        if (getRemainingTime() < 0) {
            return false;
        }
        store.encode("gift_claim_time", TimeProvider.InstanceHolder.INSTANCE.currentTimeMillis());
        store.putString("gift_claim_id", dailyGift.getValue().getUniqid());
        publish();
        return true;
    }

    public void onGiftsLoaded(List<WallpaperDailyGift> list) {
        gifts = list;
        publish();
    }

    /**
     * The gift tab stays while an earlier list lasts; the failed (null) list shows its Retry.
     */
    public void onGiftsFailed() {
        if (gifts == null) {
            publish();
        } else {
            giftList.setValue(null);
        }
    }

    /**
     * Today's gift is the one claimed today, else the one after the last claimed; a gift claimed
     * today is filed first in the list.
     */
    public void publish() {
        boolean hasGift = gifts != null && !gifts.isEmpty();
        enabled = hasGift;
        List<WallpaperDailyGift> list = gifts;
        if (hasGift) {
            int last = -1;
            String lastId = store.getString("gift_claim_id", null);
            for (int i = 0; i < gifts.size(); i++) {
                if (gifts.get(i).getUniqid().equals(lastId)) {
                    last = i;
                }
            }
            if (getReceivedCount() > 0 && last >= 0) {
                list = new ArrayList<>(gifts);
                list.add(0, list.remove(last));
                dailyGift.setValue(list.get(0));
            } else {
                dailyGift.setValue(gifts.get((last + 1) % gifts.size()));
            }
        } else {
            dailyGift.setValue(null);
        }
        giftList.setValue(list);
        MutableLiveData<Boolean> giftEnabledLive = AppConfig.InstanceHolder.INSTANCE.giftEnabledLive;
        if (!Boolean.valueOf(hasGift).equals(giftEnabledLive.getValue())) {
            giftEnabledLive.setValue(hasGift);
        }
    }

    public long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeProvider.InstanceHolder.INSTANCE.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
