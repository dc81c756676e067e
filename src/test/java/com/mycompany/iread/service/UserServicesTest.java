/*
 * Integration tests that load the Spring context from applicationContext.xml and run the
 * registration, search and user services against the real database and message queue. Before each
 * test the tables are emptied and the queue drained, so the expected counts, ids and contribution
 * numbers all start from zero. Tests register accounts through the helpers, then check results
 * through service reads, raw SQL via JdbcTemplate, or join events read back from the queue.
 */
package com.mycompany.iread.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.appleframework.exception.AppleException;
import com.appleframework.exception.ServiceException;
import com.mycompany.iread.dao.UserDao;
import com.mycompany.iread.entity.Circle;
import com.mycompany.iread.entity.User;
import com.mycompany.iread.entity.UserBaiduyun;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.IntStream;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class UserServicesTest {

	@Autowired
	private UserRegisteService userRegisteService;
	@Autowired
	private UserSearchService userSearchService;
	@Autowired
	private UserService userService;
	@Autowired
	private UserDao userDao;
	@Autowired
	private RabbitTemplate rabbitTemplate;
	@Autowired
	private DataSource dataSource;
	private JdbcTemplate jdbc;

	@Before
	public void emptyTablesAndQueue() {
		jdbc = new JdbcTemplate(dataSource);
		// Every table the tests write; a test touching another table would leave rows behind for
		// the next one.
		for (String table : new String[] {"user", "user_baiduyun", "circle", "user_circle", "login_log", "user_sign"}) {
			jdbc.update("DELETE FROM " + table);
		}
		// receive returns null once no message is waiting, so leftover join events are drained and
		// nextEvent sees only the current test's.
		while (rabbitTemplate.receive() != null) {
		}
	}

	/**
	 * Registers with fixed values (password pw, nickname Reader, channel 7, partner 3, user id
	 * u-9) and rereads by username so the result shows what was stored, defaults included.
	 */
	private User register(String phone) throws AppleException {
		return userService.queryUser(userRegisteService.registeByPhone(phone, "pw", "Reader", 7L, 3L, "u-9").getUsername());
	}

	/**
	 * Passes no channel, partner or user id; the nickname given here is expected not to be stored.
	 */
	private User registerEmail(String email) throws AppleException {
		return userService.queryUser(userRegisteService.registeByEmail(email, "pw", "Reader", null, null, null).getUsername());
	}

	/**
	 * Waits up to two seconds and yields null if nothing arrives; the cast holds because events
	 * are sent as strings.
	 */
	private String nextEvent() {
		return (String) rabbitTemplate.receiveAndConvert(2000);
	}

	@Test
	public void registeByPhoneStoresUserBindingAndEvent() throws Exception {
		// As the first user after cleanup it gets contribution number 1; channel 7 comes back as
		// the string 7 and the binding is found under partner 3.
		User u = register("13800000001");
		assertEquals(asList("13800000001", "pw", "Reader", 6, 1, true, User.SOURCE_APP, 1L, "7", "u-9"), asList(u.getPhone(), u.getPassword(),
				u.getNickname(), u.getKeyCount(), u.getRank(), u.getEnabled(), u.getSource(), u.getContributionNo(), u.getChannelId(), u.getUserId()));
		assertNotNull(u.getJoinTime());
		assertNotNull(u.getLastModified());
		UserBaiduyun ub = userService.getUserBaiduyun(3L, u.getUsername());
		assertEquals(asList("7", "u-9"), asList(ub.getChannelId(), ub.getUserId()));
		// Registration announces joining realm 0, so the event is the username followed by :0.
		assertEquals(u.getUsername() + ":0", nextEvent());
	}

	@Test
	public void registeByEmailStoresEmptyPhoneAndNoNickname() throws Exception {
		User u = registerEmail("a@x");
		// Phone is stored as an empty string, not null.
		assertEquals(asList("a@x", "", null), asList(u.getEmail(), u.getPhone(), u.getNickname()));
	}

	@Test
	public void isExistByPhoneAndByEmail() throws Exception {
		register("1");
		registerEmail("a@x");
		assertEquals(asList(true, false, true, false), asList(userSearchService.isExistByPhone("1"), userSearchService.isExistByPhone("2"),
				userSearchService.isExistByEmail("a@x"), userSearchService.isExistByEmail("b@x")));
	}

	@Test
	public void insertUserNumbersEachNewUserAndRaisesItsEvent() {
		User first = new User();
		first.setUsername(userService.createUsername());
		userService.insertUser(first);
		assertEquals(first.getUsername() + ":0", nextEvent());
		// Twenty inserts run at once on a parallel stream, so numbering is exercised while inserts
		// overlap.
		IntStream.range(0, 20).parallel().forEach(i -> {
			User u = new User();
			u.setUsername(userService.createUsername());
			userService.insertUser(u);
		});
		// Numbers 1 to 21 must each be used once: a shared number, or one past 21, would drop the
		// distinct count to 20.
		assertEquals(21L, (long) jdbc.queryForObject("SELECT COUNT(DISTINCT contribution_no) FROM user WHERE contribution_no <= 21", Long.class));
	}

	@Test
	public void duplicateOrFailedRegistrationLeavesNoRowOrEvent() throws Exception {
		register("1");
		registerEmail("a@x");
		try {
			register("1");
			fail();
		} catch (ServiceException e) {
			// Duplicates fail with a ServiceException whose code names the clashing field.
			assertEquals("MEMBER_MOBILE_IS_EXIST", e.getCode());
		}
		try {
			registerEmail("a@x");
			fail();
		} catch (ServiceException e) {
			assertEquals("MEMBER_EMAIL_IS_EXIST", e.getCode());
		}
		// Renaming the binding table makes the binding write fail during the third registration.
		jdbc.execute("RENAME TABLE user_baiduyun TO ub");
		try {
			register("2");
			fail();
		} catch (AppleException e) {
		} finally {
			// Restored in finally so later tests, and the cleanup deleting from user_baiduyun,
			// still find the table.
			jdbc.execute("RENAME TABLE ub TO user_baiduyun");
		}
		// Only the first two registrations remain, so the failed one left no user row behind.
		assertEquals(2, userService.queryUserCount());
		assertNotNull(nextEvent());
		assertNotNull(nextEvent());
		// Exactly two events: the duplicate and failed attempts published nothing.
		assertNull(rabbitTemplate.receiveAndConvert(500));
	}

	@Test
	public void channelPairIsStoredWholeOrNotAtAllAndNullPartnerIsFound() throws Exception {
		// Each call supplies only one half of the channel pair; the first also has no partner.
		String noUserId = userRegisteService.registeByPhone("1", "pw", null, 7L, null, null).getUsername();
		String noChannel = userRegisteService.registeByEmail("a@x", "pw", null, null, 3L, "u-9").getUsername();
		for (String name : asList(noUserId, noChannel)) {
			User u = userService.queryUser(name);
			// The identity check picks the partner each user was registered with; a binding row
			// must exist even for a null partner, or the next line would throw.
			UserBaiduyun ub = userService.getUserBaiduyun(name == noUserId ? null : 3L, name);
			assertEquals(asList(null, null, null, null), asList(u.getChannelId(), u.getUserId(), ub.getChannelId(), ub.getUserId()));
		}
	}

	@Test
	public void pushBindingChangesOnlyThatUser() throws Exception {
		String a = register("1").getUsername();
		String b = register("2").getUsername();
		// Both users start with user id u-9; only a's changes.
		userService.updateChannelIdAndUserId("8", "u-8", a);
		assertEquals(asList("u-8", "u-9"), asList(userService.queryUser(a).getUserId(), userService.queryUser(b).getUserId()));
		UserBaiduyun ub = userService.getUserBaiduyun(3L, a);
		ub.setChannelId("9");
		// The update touches only a's binding, so b keeps channel 7.
		userService.updateUserBaiduyun(ub);
		assertEquals(asList("9", "7"), asList(userService.getUserBaiduyun(3L, a).getChannelId(), userService.getUserBaiduyun(3L, b).getChannelId()));
	}

	@Test
	public void lookUpsByIdNamePhoneAndEmail() throws Exception {
		User a = register("1");
		User b = registerEmail("b@x");
		assertEquals(asList(a.getUsername(), a.getId(), a.getId(), b.getId(), b.getId()), asList(userService.queryUser(a.getId()).getUsername(),
				userService.queryUserByThree(a.getUsername()).getId(),
				userService.queryUserByThree("1").getId(), userService.queryUserByThree("b@x").getId(), userService.queryUserByemail(b.getUsername(), "b@x").getId()));
		// a's username with b's email matches no account.
		assertNull(userService.queryUserByemail(a.getUsername(), "b@x"));
		assertEquals(2, userService.queryUsers().size());
	}

	@Test
	public void searchByExamplePagesAndCountsByCircle() throws Exception {
		register("1");
		User b = register("2");
		registerEmail("c@x");
		User.Example example = new User.Example();
		example.setNickname("Reader");
		// The email user has no stored nickname, so only the two phone users match.
		assertEquals(2, userService.queryUsersCountByExample(example));
		// Skipping the first match leaves one of two rows, and it is b, the later registration.
		example.setOffset(1);
		example.setCount(5);
		List<User> page = userService.queryUsersByExample(example);
		assertEquals(1, page.size());
		assertEquals(b.getId(), page.get(0).getId());
		jdbc.update("INSERT INTO user_circle (user, circle_id) VALUES (?, 5)", b.getUsername());
		// b is the only member of circle 5, while circle 0 counts all three users.
		assertEquals(asList(1L, 3L), asList(userService.queryUserCount(5), userService.queryUserCount(0)));
	}

	@Test
	public void profilePasswordAndPhoneBindingUpdates() throws Exception {
		User a = register("1");
		Long id = a.getId();
		User change = new User();
		change.setId(id);
		change.setNickname("New");
		// Only id and nickname are set; the password check below shows unset fields are left
		// alone.
		userService.updateUser(change);
		assertEquals(asList("New", "pw"), asList(userService.queryUser(id).getNickname(), userService.queryUser(id).getPassword()));
		userService.changePassword(a.getUsername(), "p2");
		assertEquals("p2", userService.queryUser(id).getPassword());
		userService.updateById("p3", a.getUsername());
		assertEquals("p3", userService.queryUser(id).getPassword());
		userService.bindPhone(id, "139");
		assertTrue(userService.queryUser(id).getPhoneBinding());
		userService.unbindPhone(id);
		User u = userService.queryUser(id);
		// Unbinding clears the flag but keeps the number and the rest of the profile.
		assertEquals(asList(false, "139", "New"), asList(u.getPhoneBinding(), u.getPhone(), u.getNickname()));
	}

	@Test
	public void realmBoardsPageSortAndRefreshRanks() throws Exception {
		String a = register("1").getUsername();
		String b = register("2").getUsername();
		String c = register("3").getUsername();
		// Ids rise in registration order, so contributions run a > b > c and ranks a < b < c.
		jdbc.update("UPDATE user SET contribution = 100 - id, rank = id");
		jdbc.update("INSERT INTO circle VALUES (5, 'Five')");
		// Per the assertions below, the last three values act as circle contribution, contribution
		// number and rank: a 1, 3, 2; b 3, 1, 4; c 2, 2, 3.
		jdbc.update("INSERT INTO user_circle VALUES (?, 5, 1, 3, 2), (?, 5, 3, 1, 4), (?, 5, 2, 2, 3)", a, b, c);
		// Sort 0 with offset 1 and count 1 gives the second place, b.
		assertEquals(b, userService.queryLeaders(0, 0, 1, 1, null).get(0).getUsername());
		assertEquals(c, userService.queryLeaders(0, 1, 0, 1, null).get(0).getUsername());
		// Naming a user narrows the board to that one row.
		assertEquals(1, userService.queryLeaders(0, 0, 0, 10, c).size());
		List<User> circle = userService.queryLeaders(5, 0, 0, 2, null);
		// In circle 5, b leads with contribution 3 and c follows with 2.
		assertEquals(asList(b, 2L), asList(circle.get(0).getUsername(), circle.get(1).getContribution()));
		Circle prestige = userService.queryUserPrestige(a).get(0);
		// a's rank 2 and number 3 come from its user_circle row, and its prestige in Five is its
		// circle contribution, 1.
		assertEquals(asList(2, 3L, "Five", 1L), asList(userService.getRankInRealm(a, 5), userService.getUserContributionNo(5L, a), prestige.getName(), prestige.getPrestige()));
		userService.refreshUserRank(5, 7);
		userService.refreshMainRealmUserRank(9);
		// Refreshing sets a's circle rank to 7 and its main rank to 9.
		assertEquals(asList(7, 9), asList(userService.getRankInRealm(a, 5), userService.queryUser(a).getRank()));
	}

	@Test
	public void mainCityContributionAndBoardPlaces() throws Exception {
		String a = register("1").getUsername();
		String b = register("2").getUsername();
		userService.addMainContribution(a, 5L);
		userService.addMainContribution(a, 3L);
		userService.addMainContribution(b, 20L);
		// Contributions add up: 5 plus 3 gives 8.
		assertEquals(Long.valueOf(8), userService.getMainContribution(a));
		assertEquals(b, userService.getUserListOrderByContribution().get(0).getUsername());
		userService.updateUserContributionNo(b, 1L);
		userService.addMainContributionNo(20L, 1L);
		// Registration gave a 1 and b 2; b is set to 1, then addMainContributionNo(20, 1) moves a
		// to 2 while b, whose contribution is 20, keeps 1.
		assertEquals(asList(2L, 1L), asList(userService.queryUser(a).getContributionNo(), userService.queryUser(b).getContributionNo()));
		userService.updateUserMainCitryRankByUsername(a, 4);
		assertEquals(Integer.valueOf(4), userService.queryUser(a).getRank());
	}

	@Test
	public void keysContactsLoginLogAndSignCount() throws Exception {
		String name = register("1").getUsername();
		userService.updateUserFlagCount(name, 2);
		assertEquals(Integer.valueOf(2), userService.queryUser(name).getKeyCount());
		userService.saveMobileContacts(name, "139");
		assertEquals("139", jdbc.queryForObject("SELECT mobile_contacts FROM user", String.class));
		userService.saveLoginLog(name);
		// TIMESTAMPDIFF counts whole minutes, so 0 means the login time was taken at save.
		assertEquals(0L, (long) jdbc.queryForObject("SELECT TIMESTAMPDIFF(MINUTE, login_time, NOW()) FROM login_log", Long.class));
		jdbc.update("INSERT INTO user_sign VALUES (?, '2026-01-02 20:00'), (?, '2026-01-03 08:00'), ('x', '2026-01-02 09:00')", name, name);
		// Only one of the three sign rows is this user's on the given day: another is the next
		// morning and the third belongs to user x.
		assertEquals(1, userService.getTodaySignCount(name, "2026-01-02"));
	}

	@Test
	public void daoWritesThatNoServiceCalls() throws Exception {
		User a = register("1");
		a.setPhone(null);
		// Unlike updateUser, this full-row update writes the null phone.
		userDao.updateByPrimaryKey(a);
		assertNull(userService.queryUser(a.getId()).getPhone());
		userDao.updateUserPassword(a, "p4");
		assertEquals("p4", userService.queryUser(a.getId()).getPassword());
		userDao.updateUserCoin(a.getUsername(), new BigDecimal("2.50"));
		// BigDecimal equality counts scale, so the column must return 2.50, not 2.5.
		assertEquals(new BigDecimal("2.50"), jdbc.queryForObject("SELECT coins FROM user", BigDecimal.class));
		a.setRank(3);
		userDao.updateUserMailCityRank(a);
		assertEquals(Integer.valueOf(3), userDao.getUserRank(a.getUsername()));
		User copy = new User();
		copy.setUsername("copy");
		userDao.insert(copy);
		assertNotNull(userService.queryUser("copy"));
		// Deleting by id makes the id lookup return null.
		userDao.deleteByPrimaryKey(a.getId());
		assertNull(userService.queryUser(a.getId()));
	}
}
