-- The tables the program's jobs read and write; run at every start, so each is created only when missing.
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
