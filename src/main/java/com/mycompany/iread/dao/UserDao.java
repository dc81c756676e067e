/*
 * Declares the MyBatis mapper for users: account rows, the per-partner Baiduyun record linked to a
 * username, login logs, and rank and contribution figures. Each method maps to a statement bound
 * by its name, and each @Param name is the key that statement reads the argument under.
 * UserServiceImpl wraps these calls, choosing between circle and main-city variants and filling in
 * defaults before inserts.
 */
package com.mycompany.iread.dao;

import com.mycompany.iread.entity.Circle;
import com.mycompany.iread.entity.LoginLog;
import com.mycompany.iread.entity.User;
import com.mycompany.iread.entity.UserBaiduyun;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface UserDao {
   
    int deleteByPrimaryKey(Long id);

    int insert(User record);

    /**
     * Called by UserServiceImpl.insertUser after it has set the join time and the contribution
     * number on the record.
     */
    int insertSelective(User record);
    
    /**
     * Written at registration right after the user row, keyed by the generated username and the
     * partner id.
     */
    void insertUserBaiduyun(UserBaiduyun ub);
    
    void updateUserBaiduyun(UserBaiduyun ub);
    
    User selectByPrimaryKey(Long id);

    /**
     * Used for partial changes such as bindPhone and unbindPhone, which pass a User filled with
     * only the id and the phone fields.
     */
    int updateByPrimaryKeySelective(User record);

    int updateByPrimaryKey(User record);
    
    /**
     * The row is keyed by the username parameter; the password is bound as the new value.
     */
    int updateById(@Param("password") String password,@Param("username") String username);
    
    User queryUser(@Param("username") String username);

	User queryUserByThree(@Param("username") String username);

	User queryUserByemail(@Param("username") String username,@Param("email")String email);
    
    long queryUserCount();

    /**
     * Called from UserServiceImpl only when circleId > 0; otherwise the all-user count is used.
     */
    long queryUserCountByCircle(long circleId);

    List<User> queryLeaders(@Param("sort") int sort, @Param("offset") long offset, @Param("count") int count, @Param("username") String username);

    /**
     * Chosen over queryLeaders only for a positive circleId; sort, offset and count pass through
     * unchanged.
     */
    List<User> queryLeadersByCircle(@Param("circleId") long circleId, @Param("sort") int sort, @Param("offset") long offset, @Param("count") int count, @Param("username") String username);
    
    long queryUsersCountByExample(User.Example example);
    
    List<User> queryUsersByExample(User.Example example);
    
    List<User> queryUsers();
    
    int updateUserPassword(User user,String password);
    
    int changePassword(@Param("username") String username, @Param("password") String password);
    
    List<User> queryUsersByPhone(@Param("phone") String phone);
    
    List<User> queryUsersByEmail(@Param("email") String email);
    
    int saveMobileContacts(@Param("username") String username, @Param("contacts") String contacts);

    /**
     * The boxed return type lets a statement that finds no row return null rather than fail.
     */
    Integer getRankInRealm(@Param("username") String username, @Param("circleId") long circleId);
    
    List<Circle> queryUserPrestige(@Param("username") String username);
    
    void updateUserCoin(@Param("user") String user, @Param("coins") BigDecimal coins);
    
    int refreshUserRank(@Param("realmId") long realmId, @Param("realmRank") int realmRank);
    
    int refreshMainRealmUserRank(@Param("rank") int rank);
    
    void updateChannelIdAndUserId(@Param("channelId") String channelId,@Param("userId") String userId,@Param("username") String username);
    
    Long getUserContributionNo(@Param("circleId") Long circleId, @Param("userName") String userName);
    
    int getTodaySignCount(@Param("username") String username,@Param("today") String today);
    
    List<User> getUserListOrderByContribution();
    
    void updateUserMailCityRank(User user);
    
    void updateUserMainCitryRankByUsername(@Param("userName") String userName, @Param("rank") int rank);
    
    void addMainContribution(@Param("userName") String userName,@Param("addContribution") Long addContribution);
    
    Long getMainContribution(String userName);
    
    void updateUserContributionNo(@Param("user") String user, @Param("contributionNo") Long contributionNo);
    
    void updateUserFlagCount(@Param("userName") String userName,@Param("keyCount") int keyCount);
    
    // 增量计算总贡献榜排名
    void addMainContributionNo(@Param("contribution") Long contribution,@Param("addContributionNo") Long addContributionNo);
    
    Integer getUserRank(String userName);
    
    /**
     * insertUser adds one to this value to number each new user.
     */
    long getLastContributionNo();
    
    void saveLoginLog(LoginLog loginLog);

    /**
     * Looked up by partner and username, the same pair that registration stores through
     * insertUserBaiduyun.
     */
    UserBaiduyun getUserBaiduyun(@Param("partner") Long partner, @Param("username") String username);
}
