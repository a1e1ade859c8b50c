-- The tables the program reads and writes; run at every start, so each is created only when missing.
-- Dates are char(10) yyyy-MM-dd, date-times char(19), flags char(1) Y/N.

create table if not exists ynt_cpaccount (
  pk_corp_account char(24) primary key,
  pk_corp_accountschema varchar(50),
  pk_corp char(6),
  coperatorid varchar(50),
  doperatedate char(10),
  accountcode varchar(50),
  accountname varchar(200),
  accountlevel int,
  accountkind int,
  direction int,
  isleaf char(1),
  fullname varchar(500),
  bisseal char(1),
  pk_currency varchar(50),
  currname varchar(50),
  isnum char(1),
  isadjust char(1),
  issyscode char(1),
  iswhhs char(1),
  exc_pk_currency varchar(200),
  exc_crycode varchar(200),
  exc_cryname varchar(200),
  isfzhs varchar(50),
  dr int,
  ts char(19)
);

create table if not exists sm_funnode (
  pk_funnode char(24) primary key,
  pk_parent varchar(50),
  file_dir varchar(200),
  fun_code varchar(50),
  pk_power varchar(50),
  fun_name varchar(200),
  pcode varchar(50),
  show_order int,
  nodeurl varchar(200),
  module varchar(50),
  modulename varchar(200),
  shortname varchar(100),
  dr int,
  ts char(19)
);

create table if not exists sm_user_role (
  pk_user_role char(24) primary key,
  cuserid varchar(50),
  pk_role varchar(50),
  pk_corp char(6),
  dr int,
  ts char(19)
);

create table if not exists sm_power_func (
  pk_power_func char(24) primary key,
  pk_role varchar(50),
  resource_data_id varchar(50),
  dr int,
  ts char(19)
);

create table if not exists sm_user (
  cuserid char(24) primary key,
  user_code varchar(50),
  user_name varchar(200),
  user_password varchar(200),
  pk_corp char(6),
  locked_tag char(1),
  disable_time char(10),
  dr int,
  ts char(19)
);

create table if not exists bd_corp (
  pk_corp char(6) primary key,
  innercode varchar(50),
  unitname varchar(200),
  unitshortname varchar(100),
  fathercorp char(6),
  companyproperty varchar(10),
  begindate char(10),
  postaddr varchar(200),
  legalbodycode varchar(50),
  linkman1 varchar(50),
  linkman2 varchar(50),
  linkman3 varchar(50),
  phone1 varchar(100),
  phone2 varchar(100),
  email1 varchar(100),
  foreignname varchar(200),
  accountfactoryid varchar(50),
  isaccountcorp char(1),
  briefintro varchar(500),
  def2 varchar(100),
  def3 varchar(100),
  def10 varchar(100),
  def11 varchar(100),
  dr int,
  ts char(19)
);

create table if not exists sm_loginlog (
  pk_loginlog char(24) primary key,
  pk_user varchar(50),
  pk_corp char(6),
  logindate timestamp,
  loginsession varchar(100),
  loginstatus int,
  project_name varchar(50),
  loginip varchar(50),
  memo varchar(200),
  dr int,
  ts char(19)
);

create table if not exists sm_role (
  pk_role char(24) primary key,
  role_code varchar(50),
  role_name varchar(200),
  pk_corp char(6),
  roletype int,
  dr int,
  ts char(19)
);

create table if not exists ynt_workmachine (
  pk_workmachine char(24) primary key,
  code varchar(50),
  name varchar(200),
  pk_corp char(6),
  pk_roles varchar(2000),
  begindate char(10),
  enddate char(10),
  coperatorid varchar(50),
  doperatedate char(10),
  dr int,
  ts char(19)
);

create table if not exists ynt_workmachine_b (
  pk_workmachine_b char(24) primary key,
  pk_workmachine char(24),
  ipaddress varchar(50),
  macaddress varchar(50),
  dr int,
  ts char(19)
);

-- operation log (BaseAction.writeLogRecord)
create table if not exists sm_operatelog (
  pk_operatelog char(24) primary key,
  pk_corp char(6),
  cuserid varchar(50),
  logtype int,
  message varchar(1000),
  ident int,
  opetime char(19)
);

create table if not exists fct_task (
  pk_task char(24) primary key,
  pk_factory char(6),
  pk_customer varchar(50),
  pk_busigroup varchar(50),
  coperatorid varchar(50),
  pk_image_group varchar(50),
  waittime int,
  begintime char(19),
  iscrossvalidate char(1),
  isworkamount char(1),
  vstatus int,
  isfctupdate char(1),
  iskjupdate char(1),
  pk_tzpz_h_fct varchar(50),
  dr int,
  ts char(19)
);

create table if not exists ynt_image_group (
  pk_image_group char(24) primary key,
  pk_corp char(6),
  isuer char(1),
  istate int,
  dr int,
  ts char(19)
);

create table if not exists bd_factory (
  pk_corp char(6) primary key,
  innercode varchar(50),
  unitname varchar(200),
  unitshortname varchar(100),
  fathercorp char(6),
  companyproperty varchar(10),
  begindate char(10),
  postaddr varchar(200),
  legalbodycode varchar(50),
  linkman1 varchar(50),
  linkman2 varchar(50),
  linkman3 varchar(50),
  phone1 varchar(100),
  phone2 varchar(100),
  email1 varchar(100),
  foreignname varchar(200),
  accountfactoryid varchar(50),
  isaccountcorp char(1),
  briefintro varchar(500),
  def2 varchar(100),
  def3 varchar(100),
  def10 varchar(100),
  def11 varchar(100),
  dr int,
  ts char(19)
);

create table if not exists bd_createcorp (
  pk_createcorp char(24) primary key,
  pk_corp char(6),
  funccode varchar(10),
  accountyear char(4),
  accountmonth char(2),
  dr int,
  ts char(19)
);

create table if not exists bd_account (
  pk_corp char(6) primary key,
  innercode varchar(50),
  unitname varchar(200),
  dr int,
  ts char(19)
);

create table if not exists ynt_eamodel_h (
  pk_model_h char(24) primary key,
  pk_corp char(6),
  pk_trade_accountschema varchar(50),
  chargedeptname varchar(100),
  vspstylecode varchar(50),
  szstylecode varchar(50),
  dr int,
  ts char(19)
);

create table if not exists ynt_eamodel_b (
  pk_model_b char(24) primary key,
  pk_model_h char(24),
  pk_accsubj varchar(50),
  vdirect int,
  dr int,
  ts char(19)
);

-- account schemes (科目方案)
create table if not exists ynt_tdaccschema (
  pk_tdaccschema char(24) primary key,
  accname varchar(50),
  pk_corp char(6),
  doperatedate char(10),
  dr int,
  ts char(19)
);

-- the corps' purchase records (due dates)
create table if not exists ynt_datatruans (
  pk_datatruans char(24) primary key,
  pk_corp char(6),
  duedate char(10),
  dr int,
  ts char(19)
);
