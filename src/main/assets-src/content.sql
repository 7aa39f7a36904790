-- The app's bundled content, one source for two readers: build_dbs.py (the bundled archive
-- "dbs" in assets) and the server stand-in (stubs/), which serves the same databases.
--
-- Format: a line "-- @database NAME [NAME ...]" starts a section; the SQL below it, up to the
-- next such line, goes into each named database (a file of that name in DBs/). Every statement
-- is on one line and ends with ";" (no other line ends with ";"). Paragraphs inside a text are
-- joined with char(10); a last paragraph starting with <#f#> is the footnote (u1e5b).
--
-- Answers databases (answers-ar, answers-fa, answers-en: DatabaseNames.getDatabaseName):
--   Answers  the questions and answers; No is the number every other table uses.
--   Entries  the categories.
--   CRs      relations (Entity1, EntityNo1) -> (Entity2, EntityNo2); entity 21 answer, 51 entry,
--            53 source. (51,e,53,s) entry e in source s; (51,c,51,p) entry c under entry p
--            (p = 0: top level); (21,a,51,e) answer a under entry e; (21,a,53,s) a's source.
--   Sources  read by position: No, Kind (the data provider's number, "dp_no"), Title, Website,
--            Address, Language.
--   Info     DataVersion, "yyyyMMddHHmmssFF".
-- Quick-info databases (quickinfo-ar, -fa, -en: AppUtils.getDbFileName; QuestionListLoader):
--   Info (DataVersion), Bests and Suggestions (No = an answer's No, Title), in display order.

-- @database answers-ar answers-fa answers-en
CREATE TABLE Answers (ID INTEGER PRIMARY KEY, No INTEGER NOT NULL UNIQUE, Title TEXT, Question TEXT, Answer TEXT, Summary TEXT, IsFAQ INTEGER DEFAULT 0, Version REAL DEFAULT 1, Date TEXT);
CREATE TABLE Entries (ID INTEGER PRIMARY KEY, No INTEGER NOT NULL UNIQUE, Title TEXT);
CREATE TABLE CRs (Entity1 INTEGER NOT NULL, EntityNo1 INTEGER NOT NULL, Entity2 INTEGER NOT NULL, EntityNo2 INTEGER NOT NULL);
CREATE TABLE Sources (No INTEGER PRIMARY KEY, Kind INTEGER, Title TEXT, Website TEXT, Address TEXT, Language TEXT);
CREATE TABLE Info (DataVersion TEXT);
INSERT INTO Info VALUES ('2024061012000000');
INSERT INTO CRs VALUES (51,1,53,1), (51,3,53,1), (51,4,53,1), (51,2,53,2), (51,5,53,2), (51,6,53,2);
INSERT INTO CRs VALUES (51,1,51,0), (51,2,51,0), (51,3,51,1), (51,4,51,1), (51,5,51,2), (51,6,51,2);
INSERT INTO CRs VALUES (21,101,51,3), (21,102,51,3), (21,103,51,4), (21,104,51,5), (21,105,51,6), (21,106,51,2);
INSERT INTO CRs VALUES (21,101,53,1), (21,102,53,1), (21,103,53,1), (21,104,53,2), (21,105,53,2), (21,106,53,2);

-- @database answers-en
INSERT INTO Sources VALUES (1, 1, 'Open Science Notes', 'https://example.org/science', 'Science desk, 1 Example Street', 'en');
INSERT INTO Sources VALUES (2, 2, 'Health Guide', 'https://example.org/health', 'Health desk, 2 Example Street', 'en');
INSERT INTO Entries VALUES (11, 1, 'Science'), (12, 2, 'Health'), (13, 3, 'Astronomy'), (14, 4, 'Biology'), (15, 5, 'Nutrition'), (16, 6, 'Sleep');
INSERT INTO Answers VALUES (1, 101, 'Why is the sky blue?', 'Why does the sky look blue on a clear day?', 'Sunlight is a mix of all colours. Air molecules scatter short (blue) wavelengths much more than long (red) ones.' || char(10) || 'This scattered blue light reaches our eyes from every part of the sky, so the whole sky looks blue.' || char(10) || 'At sunset the light crosses more air, the blue is scattered away, and the sky turns red and orange.' || char(10) || '<#f#>Rayleigh scattering: the scattering of light by particles much smaller than its wavelength.', 'Air scatters blue light more than red light.', 1, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (2, 102, 'How far away is the Moon?', 'What is the distance between the Earth and the Moon?', 'On average the Moon is about 384,400 km from the Earth.' || char(10) || 'Its orbit is an ellipse, so the distance changes between about 363,000 km and 405,000 km.', 'About 384,400 km on average.', 0, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (3, 103, 'How many bones does an adult have?', 'How many bones are there in the adult human body?', 'An adult human skeleton has 206 bones.' || char(10) || 'A newborn has about 300; many of them fuse together while the child grows.', 'An adult has 206 bones.', 1, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (4, 104, 'Why do we need water?', 'Why does the body need water every day?', 'Water makes up more than half of the body. It carries nutrients, removes waste and keeps the body temperature steady.' || char(10) || 'The body loses water all day through breath, sweat and urine, so it must be replaced by drinking and eating.', 'Water carries nutrients, removes waste and cools the body.', 0, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (5, 105, 'How much sleep does an adult need?', 'How many hours of sleep does an adult need each night?', 'Most adults need 7 to 9 hours of sleep each night.' || char(10) || 'Regular sleep times and a dark, quiet room help the body keep a steady rhythm.', 'Most adults need 7 to 9 hours.', 1, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (6, 106, 'What is a balanced diet?', 'What does a balanced diet contain?', 'A balanced diet gives the body the right amounts of all the nutrients it needs.' || char(10) || 'It includes vegetables and fruit, whole grains, protein foods, some dairy or other calcium sources, and water, with little sugar and salt.', 'Enough of every nutrient, with little sugar and salt.', 0, 1, '10/06/2024 12:00:00');

-- @database answers-ar
INSERT INTO Sources VALUES (1, 1, 'ملاحظات العلوم المفتوحة', 'https://example.org/science', 'قسم العلوم، 1 شارع المثال', 'ar');
INSERT INTO Sources VALUES (2, 2, 'دليل الصحة', 'https://example.org/health', 'قسم الصحة، 2 شارع المثال', 'ar');
INSERT INTO Entries VALUES (11, 1, 'العلوم'), (12, 2, 'الصحة'), (13, 3, 'علم الفلك'), (14, 4, 'علم الأحياء'), (15, 5, 'التغذية'), (16, 6, 'النوم');
INSERT INTO Answers VALUES (1, 101, 'لماذا السماء زرقاء؟', 'لماذا تبدو السماء زرقاء في يوم صاف؟', 'ضوء الشمس مزيج من جميع الألوان، وجزيئات الهواء تشتت الأطوال الموجية القصيرة (الزرقاء) أكثر بكثير من الطويلة (الحمراء).' || char(10) || 'يصل هذا الضوء الأزرق المشتت إلى أعيننا من كل أنحاء السماء، فتبدو السماء كلها زرقاء.' || char(10) || 'عند الغروب يعبر الضوء مسافة أطول في الهواء، فيتشتت الأزرق وتصبح السماء حمراء وبرتقالية.' || char(10) || '<#f#>تشتت رايلي: تشتت الضوء بجسيمات أصغر بكثير من طوله الموجي.', 'الهواء يشتت الضوء الأزرق أكثر من الأحمر.', 1, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (2, 102, 'كم يبعد القمر؟', 'ما المسافة بين الأرض والقمر؟', 'يبعد القمر عن الأرض في المتوسط نحو 384400 كيلومتر.' || char(10) || 'مداره إهليلجي، لذا تتغير المسافة بين نحو 363000 و405000 كيلومتر.', 'نحو 384400 كيلومتر في المتوسط.', 0, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (3, 103, 'كم عظمة في جسم الإنسان البالغ؟', 'كم عدد العظام في جسم الإنسان البالغ؟', 'يتكون هيكل الإنسان البالغ من 206 عظمة.' || char(10) || 'يولد الطفل بنحو 300 عظمة يلتحم كثير منها أثناء النمو.', 'للإنسان البالغ 206 عظمة.', 1, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (4, 104, 'لماذا نحتاج إلى الماء؟', 'لماذا يحتاج الجسم إلى الماء كل يوم؟', 'يشكل الماء أكثر من نصف الجسم، وهو ينقل الغذاء ويزيل الفضلات ويحفظ حرارة الجسم.' || char(10) || 'يفقد الجسم الماء طوال اليوم بالتنفس والعرق والبول، فلا بد من تعويضه بالشرب والأكل.', 'الماء ينقل الغذاء ويزيل الفضلات ويبرد الجسم.', 0, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (5, 105, 'كم ساعة نوم يحتاج البالغ؟', 'كم ساعة من النوم يحتاج البالغ كل ليلة؟', 'يحتاج معظم البالغين إلى 7 إلى 9 ساعات من النوم كل ليلة.' || char(10) || 'مواعيد النوم المنتظمة والغرفة المظلمة الهادئة تساعد الجسم على إيقاع ثابت.', 'يحتاج معظم البالغين إلى 7 إلى 9 ساعات.', 1, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (6, 106, 'ما هو النظام الغذائي المتوازن؟', 'ماذا يتضمن النظام الغذائي المتوازن؟', 'النظام الغذائي المتوازن يمنح الجسم الكميات المناسبة من كل العناصر الغذائية التي يحتاجها.' || char(10) || 'يشمل الخضار والفاكهة والحبوب الكاملة والبروتين ومصادر الكالسيوم والماء، مع القليل من السكر والملح.', 'كفاية من كل العناصر الغذائية مع القليل من السكر والملح.', 0, 1, '10/06/2024 12:00:00');

-- @database answers-fa
INSERT INTO Sources VALUES (1, 1, 'یادداشت‌های علوم آزاد', 'https://example.org/science', 'بخش علوم، خیابان نمونه 1', 'fa');
INSERT INTO Sources VALUES (2, 2, 'راهنمای سلامت', 'https://example.org/health', 'بخش سلامت، خیابان نمونه 2', 'fa');
INSERT INTO Entries VALUES (11, 1, 'علوم'), (12, 2, 'سلامت'), (13, 3, 'نجوم'), (14, 4, 'زیست‌شناسی'), (15, 5, 'تغذیه'), (16, 6, 'خواب');
INSERT INTO Answers VALUES (1, 101, 'چرا آسمان آبی است؟', 'چرا آسمان در روز صاف آبی دیده می‌شود؟', 'نور خورشید آمیزه‌ای از همه رنگ‌هاست و مولکول‌های هوا طول موج‌های کوتاه (آبی) را بسیار بیشتر از طول موج‌های بلند (قرمز) پراکنده می‌کنند.' || char(10) || 'این نور آبی پراکنده از همه جای آسمان به چشم ما می‌رسد، پس تمام آسمان آبی دیده می‌شود.' || char(10) || 'هنگام غروب نور از هوای بیشتری می‌گذرد، آبی پراکنده می‌شود و آسمان سرخ و نارنجی می‌شود.' || char(10) || '<#f#>پراکندگی ریلی: پراکندگی نور به وسیله ذره‌هایی بسیار کوچک‌تر از طول موج آن.', 'هوا نور آبی را بیشتر از نور قرمز پراکنده می‌کند.', 1, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (2, 102, 'ماه چقدر از ما دور است؟', 'فاصله زمین تا ماه چقدر است؟', 'ماه به طور میانگین حدود 384400 کیلومتر از زمین فاصله دارد.' || char(10) || 'مدار آن بیضی است، پس فاصله میان حدود 363000 تا 405000 کیلومتر تغییر می‌کند.', 'به طور میانگین حدود 384400 کیلومتر.', 0, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (3, 103, 'بدن انسان بالغ چند استخوان دارد؟', 'در بدن انسان بالغ چند استخوان وجود دارد؟', 'اسکلت انسان بالغ 206 استخوان دارد.' || char(10) || 'نوزاد حدود 300 استخوان دارد که بسیاری از آن‌ها در دوران رشد به هم جوش می‌خورند.', 'انسان بالغ 206 استخوان دارد.', 1, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (4, 104, 'چرا به آب نیاز داریم؟', 'چرا بدن هر روز به آب نیاز دارد؟', 'آب بیش از نیمی از بدن را می‌سازد؛ مواد غذایی را می‌برد، مواد زائد را دفع می‌کند و دمای بدن را ثابت نگه می‌دارد.' || char(10) || 'بدن در طول روز با تنفس، عرق و ادرار آب از دست می‌دهد، پس باید با نوشیدن و خوردن جبران شود.', 'آب مواد غذایی را می‌برد، مواد زائد را دفع می‌کند و بدن را خنک می‌کند.', 0, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (5, 105, 'یک بزرگسال چقدر خواب لازم دارد؟', 'یک بزرگسال هر شب چند ساعت خواب نیاز دارد؟', 'بیشتر بزرگسالان هر شب به 7 تا 9 ساعت خواب نیاز دارند.' || char(10) || 'ساعت خواب منظم و اتاق تاریک و آرام به بدن کمک می‌کند ریتم ثابتی داشته باشد.', 'بیشتر بزرگسالان 7 تا 9 ساعت.', 1, 1, '10/06/2024 12:00:00');
INSERT INTO Answers VALUES (6, 106, 'رژیم غذایی متعادل چیست؟', 'رژیم غذایی متعادل شامل چه چیزهایی است؟', 'رژیم غذایی متعادل مقدار مناسب همه مواد مغذی مورد نیاز بدن را فراهم می‌کند.' || char(10) || 'این رژیم شامل سبزی و میوه، غلات کامل، مواد پروتئینی، منابع کلسیم و آب است و قند و نمک کمی دارد.', 'به اندازه کافی از همه مواد مغذی، با قند و نمک کم.', 0, 1, '10/06/2024 12:00:00');

-- @database quickinfo-ar quickinfo-fa quickinfo-en
CREATE TABLE Info (DataVersion TEXT);
CREATE TABLE Bests (No INTEGER NOT NULL, Title TEXT);
CREATE TABLE Suggestions (No INTEGER NOT NULL, Title TEXT);
INSERT INTO Info VALUES ('2024061012000000');

-- @database quickinfo-en
INSERT INTO Bests VALUES (101, 'Why is the sky blue?'), (105, 'How much sleep does an adult need?'), (103, 'How many bones does an adult have?');
INSERT INTO Suggestions VALUES (106, 'What is a balanced diet?'), (102, 'How far away is the Moon?');

-- @database quickinfo-ar
INSERT INTO Bests VALUES (101, 'لماذا السماء زرقاء؟'), (105, 'كم ساعة نوم يحتاج البالغ؟'), (103, 'كم عظمة في جسم الإنسان البالغ؟');
INSERT INTO Suggestions VALUES (106, 'ما هو النظام الغذائي المتوازن؟'), (102, 'كم يبعد القمر؟');

-- @database quickinfo-fa
INSERT INTO Bests VALUES (101, 'چرا آسمان آبی است؟'), (105, 'یک بزرگسال چقدر خواب لازم دارد؟'), (103, 'بدن انسان بالغ چند استخوان دارد؟');
INSERT INTO Suggestions VALUES (106, 'رژیم غذایی متعادل چیست؟'), (102, 'ماه چقدر از ما دور است؟');
