package neo.gate.service.action.ovi;

import neo.gate.vas.provisioning.Gateway;

/**
 * Test helper: frees a promotion's PINs and IMEIs again and forgets its registrations, tries and
 * locks, so that a test runs the same way every time.
 */
class Promotions
{
	static void reset(int id) throws Exception
	{
		Gateway.update("delete from promotion_reg where promotion_name_id=" + id);
		Gateway.update("delete from promotion_pin_his where promotion_name_id=" + id);
		Gateway.update("delete from promotion_imei_his where promotion_name_id=" + id);
		Gateway.update("delete from promotion_imei_lock where promotion_name_id=" + id);
		Gateway.update("update promotion_pin set status=0 where promotion_name_id=" + id);
		Gateway.update("update promotion_imei set status=0 where promotion_name_id=" + id);
	}
}
