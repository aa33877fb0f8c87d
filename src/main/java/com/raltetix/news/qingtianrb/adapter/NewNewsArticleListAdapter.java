/*
 * Binds a list of Article records to ListView rows, picking one of six row layouts for each item
 * from its image type and type. getItemViewType chooses the layout. getView inflates that layout
 * once per recycled row, caches its child views in a ViewHolder, and on every call fills the
 * title, description, comment count, parent class name, post time, media tag, hot tag, up to three
 * thumbnails, read/unread colour and bottom bar. All images load through Glide, and paths not
 * starting with "http" get a fixed base URL in front. The zone flag given to the constructor hides
 * comment counts and most tags and shows each article's parent class name instead.
 */
package com.raltetix.news.qingtianrb.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.util.CommonMethod;
import com.raltetix.news.qingtianrb.util.DateUtils;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewNewsArticleListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read resources and start Glide requests, and held for the adapter's
     * whole lifetime.
     */
    private Activity context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so count and
     * positions follow whatever that list holds when the ListView asks.
     */
    private List<Article> newsList = new ArrayList<>();
    /**
     * When true, comment counts, hot tags and every media tag except types 8 and 7 are hidden, and
     * the parent class name is shown.
     */
    private boolean isZQParentClassname;
    private String themeColor;

    /**
     * Scratch value written by getTime with the start time after any 'T' is replaced by a space;
     * only getTime reads it.
     */
    private String fortime;

    public NewNewsArticleListAdapter(Activity context, List<Article> newsList, boolean isZQParentClassname) {
        this.newsList = newsList;
        this.context = context;
        this.isZQParentClassname = isZQParentClassname;
        // Read once here from the global parameters, so later changes there do not reach this
        // adapter.
        themeColor = AppContents.getParameters().getThemeColor();
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Image type 1 gives view type 1 and image type 2 gives 2, but an absolute type of 8 raises
     * them to 4 and 5. Image type 3 gives 3 whatever the type, and any other image type gives 0.
     * Example: imageType 2 with type -8 gives 5.
     */
    @Override
    public int getItemViewType(int position) {
        int result = 0;
        final Article article = newsList.get(position);
        if (article.getImageType() == 1) {
            result = 1;
            if (Math.abs(article.getType()) == 8)
                result = 4;
        } else if (article.getImageType() == 2) {
            result = 2;
            if (Math.abs(article.getType()) == 8)
                result = 5;
        } else if (article.getImageType() == 3) {
            result = 3;
        }
        return result;
    }

    /**
     * Must stay one more than the largest value getItemViewType returns (5), so each of the six
     * layouts keeps its own recycle pool and a row is never reused with another layout's holder.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * A non-null convertView always has the same view type here, so the holder read from its tag
     * matches the layout. Holder fields that a layout lacks stay null, and most later steps check
     * for null before using them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // The three-image layout keeps three thumbnails, the image-count badge and the video
            // tag, but no single ivImage.
            if (viewType == 3) {
                convertView = View.inflate(context, R.layout.item_news_threeimgs, null);
                holder.ivImgsOne = (ImageView) convertView.findViewById(R.id.item_news_img1);
                holder.ivImgsTow = (ImageView) convertView.findViewById(R.id.item_news_img2);
                holder.ivImgsThree = (ImageView) convertView.findViewById(R.id.item_news_img3);
                holder.rlImgsTag = (RelativeLayout) convertView.findViewById(R.id.item_news_imgstag);
                holder.tvImgsCount = (TextView) convertView.findViewById(R.id.item_news_imgcount);
                holder.ivVideoTag = (ImageView) convertView.findViewById(R.id.item_news_videotag);
                holder.linearLayoutBottom = (LinearLayout) convertView.findViewById(R.id.item_bottom_linearlayout);
            } else if (viewType == 2) {
                convertView = View.inflate(context, R.layout.item_news_big_oneimg, null);
                holder.ivImage = (ImageView) convertView.findViewById(R.id.item_news_img);
                holder.ivPlay = (ImageView) convertView.findViewById(R.id.item_news_play);
                holder.rlImgsTag = (RelativeLayout) convertView.findViewById(R.id.item_news_imgstag);
                holder.tvImgsCount = (TextView) convertView.findViewById(R.id.item_news_imgcount);
                holder.ivVideoTag = (ImageView) convertView.findViewById(R.id.item_news_videotag);
                holder.linearLayoutBottom = (LinearLayout) convertView.findViewById(R.id.item_bottom_linearlayout);
            } else if (viewType == 5) {
                convertView = View.inflate(context, R.layout.item_news_zhibo_big, null);
                holder.ivImage = (ImageView) convertView.findViewById(R.id.item_news_img);
                holder.tvZhiboNumOrTime = (TextView) convertView.findViewById(R.id.item_news_zbnumortime);
                holder.linearLayoutBottom = (LinearLayout) convertView.findViewById(R.id.item_bottom_linearlayout);
            } else if (viewType == 4) {
                convertView = View.inflate(context, R.layout.item_news_zhibo_small, null);
                holder.tvDescription = (TextView) convertView.findViewById(R.id.item_news_description);
                holder.ivImage = (ImageView) convertView.findViewById(R.id.item_news_img);
                holder.tvZhiboNumOrTime = (TextView) convertView.findViewById(R.id.item_news_zbnumortime);
            }
            // 无图或者单图
            else {
                // Type 1 makes its single image visible. Type 0 inflates the no-image layout, and
                // the ivImage lookup below is done again for both types.
                if (viewType == 1) {
                    convertView = View.inflate(context, R.layout.item_news_text_oneimg, null);
                    holder.ivImage = (ImageView) convertView.findViewById(R.id.item_news_img);
                    holder.ivImage.setVisibility(View.VISIBLE);
                } else {
                    convertView = View.inflate(context, R.layout.item_news_text_noimg, null);
                }
                holder.tvDescription = (TextView) convertView.findViewById(R.id.item_news_description);
                holder.ivImage = (ImageView) convertView.findViewById(R.id.item_news_img);
                holder.ivVideoTag = (ImageView) convertView.findViewById(R.id.item_news_videotag);
                holder.linearLayoutBottom = (LinearLayout) convertView.findViewById(R.id.item_bottom_linearlayout);
            }
            // These lookups run for every layout, and any layout without one of these ids leaves
            // that field null.
            holder.tvParentClass = (TextView) convertView.findViewById(R.id.item_news_parentclassname);
            holder.ivNewsHotTag = (ImageView) convertView.findViewById(R.id.item_news_hottag);
            holder.tvCommentNum = (TextView) convertView.findViewById(R.id.item_news_commentnum);
            holder.tvPostTime = (TextView) convertView.findViewById(R.id.item_news_posttime);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.item_news_title);
            holder.ivNewsTag = (ImageView) convertView.findViewById(R.id.item_news_tag);

            // Storing the holder in the tag lets a recycled row skip every findViewById call.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Article data = newsList.get(position);

        // Any row whose layout has ivImage loads imgSrc. A path not starting with "http" is taken
        // as relative and prefixed with the base URL, the same rule setImage uses. imgSrc must be
        // non-null, since startsWith is called on it.
        if (holder.ivImage != null) {
            String imgpath = data.getImgSrc();
            if (!imgpath.startsWith("http"))
                imgpath = "http://cms.example" + imgpath;
            Glide.with(context)
                    .load(imgpath)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .crossFade()
                    .into(holder.ivImage);
        }

        holder.tvTitle.setText(data.getTitle());
        // 展示摘要
        if (data.getIsShowSummary() == 1) {
            holder.tvTitle.setSingleLine(true);
            if (holder.tvDescription != null) {
                if (data.getDescription() == null
                        || data.getDescription().length() == 0) {
                    holder.tvDescription.setVisibility(View.GONE);
                    setTitleLine(holder.tvTitle, viewType);
                } else {
                    holder.tvDescription.setVisibility(View.VISIBLE);
                    holder.tvDescription.setText(data.getDescription());
                    holder.tvTitle.setSingleLine(true);
                    holder.tvTitle.setPadding(0, 0, 0, 0);
                }
            } else {
                if (viewType == 2 || viewType == 3) {
                    holder.tvTitle.setSingleLine(false);
                    holder.tvTitle.setMaxLines(2);
                } else if (viewType == 5) {
                    holder.tvTitle.setSingleLine(true);
                    holder.tvTitle.setPadding(0, 0, 0, 0);
                } else {
                    setTitleLine(holder.tvTitle, viewType);
                }
            }
        } else {
            if (holder.tvDescription != null)
                holder.tvDescription.setVisibility(View.GONE);
            if (viewType == 5) {
                holder.tvTitle.setSingleLine(true);
                holder.tvTitle.setPadding(0, 0, 0, 0);
            } else {
                setTitleLine(holder.tvTitle, viewType);
            }
        }

        // 评论数  小于10000 显示原数  否则显示多少万
        if (holder.tvCommentNum != null) {
            if (isZQParentClassname) {
                holder.tvCommentNum.setVisibility(View.GONE);
            } else {
                holder.tvCommentNum.setVisibility(View.VISIBLE);
                if (data.getCommentCount() > 0) {
                    if (data.getCommentCount() < 10000) {
                        holder.tvCommentNum.setText(data.getCommentCount() + context.getResources().getString(R.string.comp_plun));
                    } else {
                        int number = data.getCommentCount() / 10000;
                        holder.tvCommentNum.setText(number + context.getResources().getString(R.string.wplun));
                    }
                } else {
                    holder.tvCommentNum.setVisibility(View.GONE);
                }
            }
        }

        // 父级栏目名称，用在专区页面
        if (holder.tvParentClass != null) {
            if (isZQParentClassname) {
                holder.tvParentClass.setVisibility(View.VISIBLE);
                holder.tvParentClass.setText(data.getParentClassName());
            } else {
                holder.tvParentClass.setVisibility(View.GONE);
            }
        }
        // A flag of 0 hides the post time and any other value shows the text from DateUtils.get.
        // On ParseException the stack trace is printed and the text view keeps whatever it already
        // held.
        int isShowPostDateTime = data.getIsShowPostDateTime();
        // 是否展示时间
        if (holder.tvPostTime != null) {
            if (isShowPostDateTime == 0)
                holder.tvPostTime.setVisibility(View.GONE);
            else {
                holder.tvPostTime.setVisibility(View.VISIBLE);
                try {
                    holder.tvPostTime.setText(DateUtils.get(data.getPostDateTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // 按媒体类型显示角标、多图数量、播放按钮

        if (holder.rlImgsTag != null) {
            holder.rlImgsTag.setVisibility(View.GONE);
        }
        if (holder.ivPlay != null) {
            holder.ivPlay.setVisibility(View.GONE);
        }
        // The checks run in order: absolute media type 8, then 7, then the zone flag, then 2, 3, 6
        // and 5, then absolute typeValue 15. The first match wins. Types 5 and 15 only swap the
        // image and rely on the VISIBLE set just above.
        if (holder.ivNewsTag != null) {
            if (holder.ivVideoTag != null)
                holder.ivVideoTag.setVisibility(View.GONE);
            holder.ivNewsTag.setVisibility(View.VISIBLE);
            // For media type 8, the tag image and text change only in layouts that have
            // tvZhiboNumOrTime (view types 4 and 5). Live status 1 shows the label from getTime,
            // and statuses 2 and 3 show the participant count. Any other status leaves the tag
            // image as it was.
            if (Math.abs(data.getMediaType()) == 8) {
                if (holder.tvZhiboNumOrTime != null) {
                    switch (data.getLiveStatus()) {
                        case 1:
                            holder.ivNewsTag.setImageResource(R.drawable.item_news_tag_live_yg);
                            String time = getTime(data.getLiveStartTime());
                            holder.tvZhiboNumOrTime.setText(time);
                            break;
                        case 2:
                            holder.ivNewsTag.setImageResource(R.drawable.item_news_tag_live_zb);
                            holder.tvZhiboNumOrTime.setText(data.getParNum() + "人参与");
                            break;
                        case 3:
                            holder.ivNewsTag.setImageResource(R.drawable.item_news_tag_live_hg);
                            holder.tvZhiboNumOrTime.setText(data.getParNum() + "人参与");
                            break;
                    }
                }
            } else if (Math.abs(data.getMediaType()) == 7) {
                holder.ivNewsTag.setVisibility(View.VISIBLE);
                holder.ivNewsTag.setImageResource(R.drawable.item_news_tag_subject);
            } else if (isZQParentClassname) {
                holder.ivNewsTag.setVisibility(View.GONE);
            } else if (Math.abs(data.getMediaType()) == 2) {
                if (Math.abs(data.getType()) == 1) {
                    if (holder.ivVideoTag != null) {
                        holder.ivVideoTag.setVisibility(View.VISIBLE);
                        holder.ivVideoTag.setImageResource(R.drawable.item_news_tag_newsvideo);
                    }
                    holder.ivNewsTag.setVisibility(View.GONE);
                } else {
                    holder.ivNewsTag.setVisibility(View.VISIBLE);
                    holder.ivNewsTag.setImageResource(R.drawable.item_news_tag_video);
                    if (viewType == 2) {
                        holder.ivPlay.setVisibility(View.VISIBLE);
                    }
                }
            } else if (Math.abs(data.getMediaType()) == 3) {
                holder.ivNewsTag.setVisibility(View.GONE);
                if (holder.rlImgsTag != null) {
                    holder.rlImgsTag.setVisibility(View.VISIBLE);
                    holder.tvImgsCount.setText(data.getImageCount() + "图");
                }
            } else if (Math.abs(data.getMediaType()) == 6) {
                if (Math.abs(data.getType()) == 1) {
                    if (holder.ivVideoTag != null) {
                        holder.ivVideoTag.setVisibility(View.VISIBLE);
                        holder.ivVideoTag.setImageResource(R.drawable.item_news_tag_newsaudio);
                    }
                    holder.ivNewsTag.setVisibility(View.GONE);
                } else {
                    holder.ivNewsTag.setVisibility(View.VISIBLE);
                    holder.ivNewsTag.setImageResource(R.drawable.item_news_tag_audio);
                }
            } else if (Math.abs(data.getMediaType()) == 5) {
                holder.ivNewsTag.setImageResource(R.drawable.item_news_tag_vote);
            } else if (Math.abs(data.getTypeValue()) == 15) {
                holder.ivNewsTag.setImageResource(R.drawable.item_news_tag_ad);
            } else {
                holder.ivNewsTag.setVisibility(View.GONE);
            }
        }

        // 标签角标
        if (holder.ivNewsHotTag != null) {
            if (isZQParentClassname) {
                holder.ivNewsHotTag.setVisibility(View.GONE);
            } else {
                String imgpath = data.getTag();
                if (imgpath != null && imgpath.length() > 1) {
                    if (!imgpath.startsWith("http"))
                        imgpath = "http://cms.example" + imgpath;
                    holder.ivNewsHotTag.setVisibility(View.VISIBLE);
                } else {
                    holder.ivNewsHotTag.setVisibility(View.GONE);
                }
                Glide.with(context)
                        .load(imgpath)
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .crossFade()
                        .into(holder.ivNewsHotTag);
            }
        }

        // 三图
        if (viewType == 3) {
            if (data.getImgSrcs() != null && data.getImgSrcs().length() != 0) {
                int screenW = ScreenUtils.getScreenW(context);
                int screenItem = (screenW - CommonMethod.dp2px(40, context)) / 3;
                int screenItems = screenItem * 3 / 4;

                LinearLayout.LayoutParams newparams = new LinearLayout.LayoutParams(screenItem, screenItems);
                // The shared params put a 5dp left margin on the second and third thumbnails, and
                // the first gets fresh params with no margin.
                newparams.setMargins(CommonMethod.dp2px(5, context), 0, 0, 0);

                // Only the first three comma-separated paths are used and any more are ignored.
                // String.split drops trailing empty pieces, so "a," gives a single path.
                if (data.getImgSrcs().indexOf(",") != -1) {
                    String[] Img = data.getImgSrcs().split(",");
                    holder.ivImgsOne.setLayoutParams(new LinearLayout.LayoutParams(screenItem, screenItems));
                    holder.ivImgsTow.setLayoutParams(newparams);
                    holder.ivImgsThree.setLayoutParams(newparams);
                    if (Img.length >= 1) {
                        // Fewer than three comma-separated paths reload the unfilled thumbnails
                        // with an empty relative path, as the one-path case below does.
                        if (Img.length < 2) {
                            setImage(holder.ivImgsOne, Img[0]);
                            setImage(holder.ivImgsTow, "");
                            setImage(holder.ivImgsThree, "");
                        } else if (Img.length < 3) {
                            setImage(holder.ivImgsOne, Img[0]);
                            setImage(holder.ivImgsTow, Img[1]);
                            setImage(holder.ivImgsThree, "");
                        } else {
                            setImage(holder.ivImgsOne, Img[0]);
                            setImage(holder.ivImgsTow, Img[1]);
                            setImage(holder.ivImgsThree, Img[2]);
                        }
                    }
                } else {
                    // A string without commas is one path and fills only the first thumbnail.
                    holder.ivImgsOne.setLayoutParams(new LinearLayout.LayoutParams(screenItem, screenItems));
                    setImage(holder.ivImgsOne, data.getImgSrcs());
                    setImage(holder.ivImgsTow, "");
                    setImage(holder.ivImgsThree, "");
                }
            }
        }

        // 显示已读未读
        if (viewType != 5) {
            if (AppContents.getParameters().getNewsIsreadIds().contains(data.getId() + ""))
                holder.tvTitle.setTextColor(Color.parseColor("#777777"));
            else {
                holder.tvTitle.setTextColor(ContextCompat.getColor(context,R.color.black));
            }
        }

        // 是否隐藏布局
        if (holder.linearLayoutBottom != null) {
            // The bar is shown when any of its child views is visible, and view type 5 leaves
            // ivNewsTag out of this test. These reads need the layout to contain each view, since
            // only ivVideoTag is checked for null.
            if (viewType != 5) {
                if (holder.ivNewsTag.getVisibility() == View.VISIBLE
                        || holder.ivNewsHotTag.getVisibility() == View.VISIBLE
                        || holder.tvPostTime.getVisibility() == View.VISIBLE
                        || holder.tvCommentNum.getVisibility() == View.VISIBLE
                        || (holder.ivVideoTag != null && holder.ivVideoTag.getVisibility() == View.VISIBLE)
                        || holder.tvParentClass.getVisibility() == View.VISIBLE) {
                    holder.linearLayoutBottom.setVisibility(View.VISIBLE);
                } else {
                    holder.linearLayoutBottom.setVisibility(View.GONE);
                }
            } else {
                if (holder.ivNewsHotTag.getVisibility() == View.VISIBLE
                        || holder.tvPostTime.getVisibility() == View.VISIBLE
                        || holder.tvCommentNum.getVisibility() == View.VISIBLE
                        || (holder.ivVideoTag != null && holder.ivVideoTag.getVisibility() == View.VISIBLE)
                        || holder.tvParentClass.getVisibility() == View.VISIBLE) {
                    holder.linearLayoutBottom.setVisibility(View.VISIBLE);
                } else {
                    holder.linearLayoutBottom.setVisibility(View.GONE);
                }
            }
        }


        return convertView;
    }


    /**
     * 设置图片
     */
    private void setImage(ImageView imageView, String imgpath) {
        if (!imgpath.startsWith("http"))
            imgpath = "http://cms.example" + imgpath;
        Glide.with(context)
                .load(imgpath)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .crossFade()
                .into(imageView);
    }

    /**
     * 设置文字到两行
     */
    private void setTitleLine(TextView view, int viewType) {
        view.setSingleLine(false);
        view.setMaxLines(2);
        if (view != null && viewType != 2 && viewType != 3 && viewType != 5)
            view.setPadding(0, 20, 0, 0);
    }


    /**
     * 获取直播时间 / string字符串
     */
    private String getTime(String startTime) {
        String time = null;

        try {
            int len = startTime.length();
            if (startTime.contains("T"))
                fortime = startTime.replace("T", " ");
            else
                fortime = startTime;
            // A 'T' separator was replaced by a space above so ISO-style values parse with this
            // pattern. The string must end in HH:mm:ss for the substrings below.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowTime = new Date(System.currentTimeMillis());
            String NowDate = df.format(nowTime);
            String dbTime = NowDate.substring(0, 10);
            dbTime += " " + "23:59:59";
            Date d1 = df.parse(dbTime);
            Date d2 = df.parse(fortime);
            if (d1.compareTo(d2) > 0) {
                // len comes from the original string, and replacing one character keeps the
                // length, so len-8 to len-3 picks HH:mm. For example, "...14:30:00" gives "14:30".
                time = "今天" + fortime.substring(len - 8, len - 3) + "开始";
            } else {
                // This branch has d2 at or after the end of today, so diff is never negative. A
                // start at 10:00 tomorrow gives diff of about 10 hours and days 0, so it takes the
                // "tomorrow" form.
                long diff = d2.getTime() - d1.getTime();//时间差   毫秒
                long days = diff / (1000 * 60 * 60 * 24);//以天数为单位取整
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);//以小时为单位取整
                if (days == 0 && hours < 24) {
                    //时间差不足一天
                    time = "明天" + fortime.substring(len - 8, len - 3) + "开始";
                } else if (days > 0) {
                    // Index 5 skips "yyyy-", and len-3 drops the seconds, leaving "MM-dd HH:mm".
                    time = fortime.substring(5, len - 3) + "开始";
                }
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * One instance per inflated row, stored in its tag. Which fields are set depends on the layout
     * inflated for that row's view type.
     */
    private class ViewHolder {
        ImageView ivImage, ivPlay, ivNewsHotTag, ivVideoTag;
        ImageView ivImgsOne, ivImgsTow, ivImgsThree;
        TextView tvPostTime, tvCommentNum, tvTitle, tvDescription;
        TextView tvImgsCount;
        ImageView ivNewsTag;
        TextView tvParentClass, tvZhiboNumOrTime;
        RelativeLayout rlImgsTag;
        LinearLayout linearLayoutBottom;
    }
}
