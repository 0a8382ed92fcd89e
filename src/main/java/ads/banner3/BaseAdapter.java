/*
 * Abstract base that adds nothing of its own to the BannerRequest contract.
 */
package ads.banner3;

import ads.banner2.BannerRequest;

public abstract class BaseAdapter implements BannerRequest {
}
