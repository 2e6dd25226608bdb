/*
 * Wraps one food-in-dish row as a business object that holds two views of the same data, a
 * persistence entity and a transfer DTO. It keeps them in step by rebuilding one from the other
 * whenever a constructor runs or a DAO call returns. The instance CRUD methods send the entity
 * (or, for consultar, the DTO's two ids) through a DAO taken fresh from DAOAlimentoPlatoFactoria,
 * then rebuild the DTO from the entity that comes back. Static helpers turn lists of DTOs or table
 * rows into instances and call one CRUD method per item. The grabar methods delete all rows of a
 * dish before re-inserting the given items, and other static methods pass straight through to the
 * DAO, Alimento, Unidad or GestorConsultas.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.GestorConsultas;
import com.miretix.dietetic.negocio.dtos.AlimentoPlatoDto;
import com.miretix.dietetic.negocio.dtos.DtoAlimentoPlato_ParaTablaPlato;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.persistencia.daos.factorias.DAOAlimentoPlatoFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoPlatoI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoPlatoEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Most methods catch Exception, log only its message and rethrow the same exception, so callers
 * still see the original failure.
 */
public class AlimentoPlato {
	private final static Logger logger = LoggerFactory.getLogger(AlimentoPlato.class);
	/**
	 * The entity and the DTO are replaced together by every constructor and CRUD call; setEntity
	 * and setDto replace only one, leaving the other out of step until the next CRUD call.
	 */
	private AlimentoPlatoEntity entity;
	private AlimentoPlatoDto dto;
		
	/**
	 * Stays null unless construirObjNegocio is asked to load it or a setter fills it; no CRUD
	 * method reads or writes it.
	 */
	private Alimento alimento;
	private Unidad unidad;
		
	//ctor
	public AlimentoPlato() {
		// Both views start empty, so toString works, but CRUD calls would send an entity with no
		// ids set.
		this.entity = new AlimentoPlatoEntity();
		this.dto = new AlimentoPlatoDto();
	}
	
	/**
	 * Only the two ids are set; this is the form consultar needs, since it looks up by idAlimento
	 * and idPlato read from the DTO.
	 */
	public AlimentoPlato(final Integer idAlimento, final Integer idPlato) {
		dto = new AlimentoPlatoDto();
		
		dto.setIdAlimento(idAlimento);
		dto.setIdPlato(idPlato);
		// The return value is ignored because dtoToEntity assigns this.entity itself.
		dtoToEntity(getDto());
	}
	
	/**
	 * The caller's DTO is kept by reference, so later changes to it show in getDto but not in the
	 * entity that the CRUD calls send.
	 */
	public AlimentoPlato(final AlimentoPlatoDto dto) {
		this.dto = dto;
		dtoToEntity(dto);
	}

	public AlimentoPlato(final AlimentoPlatoEntity entity) {
		this.entity = entity;
		// entityToDto assigns this.dto as a side effect, which is what fills the DTO here.
		entityToDto(entity);
	}
	
	/**
	 * Both entity and dto must be non-null; every constructor sets both, but setEntity(null) or
	 * setDto(null) would make this throw.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(this.entity.toString());
		sb.append("\n");
		sb.append(this.dto.toString());

		return sb.toString();
	}
	
	//factoria pojo
		static private DAOAlimentoPlatoI getDao() throws Exception {
			// A new factory and DAO are obtained on every call; nothing is cached between calls.
			try {
				DAOAlimentoPlatoFactoria factory = new DAOAlimentoPlatoFactoria();
				return factory.getDAO();
			} catch (Exception e) {
				logger.error(e.getMessage());
				throw e;
			}
		}
	
	//DTO -> POJO
		@SuppressWarnings("unused")
		private AlimentoPlatoEntity dtoToEntity(final AlimentoPlatoDto dto) {
			// Overwrites this.entity as well as returning it, so any call, including those in
			// listaDtoToEntity, replaces the instance's entity.
			entity = new AlimentoPlatoEntity();
			if (dto != null ) {
				// The two key fields are copied only when _id is present, so a DTO with no _id
				// yields an entity whose keys keep their default values, as for a new row to
				// insert. With a null DTO the entity is returned empty.
				if (dto.get_id()!=null) {
					entity.set_id(dto.get_id());
					entity.setIdAlimentoPlato(dto.getIdAlimentoPlato());
				}
				
				entity.setIdAlimento(dto.getIdAlimento());
				entity.setIdPlato(dto.getIdPlato());
				entity.setCantidad(dto.getCantidad());
				entity.setIdUnidad(dto.getIdUnidad());
			}
			
			return entity;
		}

	//POJO -> DTO
	@SuppressWarnings("unused")
	private AlimentoPlatoDto entityToDto(final AlimentoPlatoEntity entity) {
		// Like dtoToEntity, this replaces this.dto as a side effect; a null entity leaves an empty
		// DTO rather than null.
		dto = new AlimentoPlatoDto();
		if (entity != null) {
			dto.set_id(entity.get_id());
			// idAlimentoPlato is filled from the entity's _id, not from its own idAlimentoPlato,
			// so both DTO ids end up equal.
			dto.setIdAlimentoPlato(entity.get_id());
			dto.setIdAlimento(entity.getIdAlimento());
			dto.setIdPlato(entity.getIdPlato());
			dto.setCantidad(entity.getCantidad());
			dto.setIdUnidad(entity.getIdUnidad());
		}
		
		return dto;
	}
	
	//Lista de objetos DTO a POJO
	@SuppressWarnings("unused")
	private List<AlimentoPlatoEntity> listaDtoToEntity(List<AlimentoPlatoDto> listaDtoParam) throws Exception {
		// Each call to dtoToEntity also reassigns this.entity, so after the loop the instance
		// holds the entity built from the last list item.
		try {
			List<AlimentoPlatoEntity> lista = new ArrayList<AlimentoPlatoEntity>();
			for (AlimentoPlatoDto obj : listaDtoParam) {
				lista.add(this.dtoToEntity(obj));
			}
			
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		
	}

	//Lista de objetos POJO a DTO
	@SuppressWarnings("unused")
	private List<AlimentoPlatoDto> listaEntityToDto(List<AlimentoPlatoEntity> listaEntityParam) throws Exception {
		// Each call also reassigns this.dto, so afterwards the instance's DTO is the one made from
		// the last list item.
		try {
			List<AlimentoPlatoDto> lista = new ArrayList<AlimentoPlatoDto>();
			for ( AlimentoPlatoEntity obj : listaEntityParam) {
				lista.add(this.entityToDto(obj));
			}
			
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	//Lista de dto
	public static List<AlimentoPlatoDto> listaObjToDto(final List<AlimentoPlato> listaObjParam) throws Exception {
		// Returns each object's own DTO reference in list order, not copies; a null list or null
		// element throws and is logged and rethrown.
		try {
			List<AlimentoPlatoDto> lista = new ArrayList<AlimentoPlatoDto>();
			for (AlimentoPlato obj : listaObjParam) {
				lista.add(obj.getDto());
			}
			
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		
	}

	/**
	 * Keeps list order and collects the entity of each AlimentoPlato, Alimento, Plato or Unidad;
	 * items of any other type are skipped without error.
	 */
	@SuppressWarnings("unused")
	private List<?> listaObjToEntity(final List<?> listaObjParam) throws Exception {
		try {
			List<Object> lista = new ArrayList<Object>();
			for (Object obj : listaObjParam) {
				if (obj instanceof AlimentoPlato) {
					assert (lista!=null);
					lista.add(((AlimentoPlato)obj).getEntity());
				} else {
					if (obj instanceof Alimento) {
						assert (lista!=null);
						lista.add(((Alimento)obj).getEntity());
					} else {
						if (obj instanceof Plato) {
							assert (lista!=null);
							lista.add(((Plato)obj).getEntity());
						} else {
							if (obj instanceof Unidad) {
								assert (lista!=null);
								lista.add(((Unidad)obj).getEntity());
							}
						}
					}
				}
				
			}
			
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		
	}
	
	
	//Interface
	public AlimentoPlato insertar(ConexionI conexion) throws Exception {
		try {
			// Sends the entity, not the DTO, so DTO edits made after construction are not
			// inserted; the returned entity and a DTO rebuilt from it replace both views, picking
			// up the ids the DAO returns.
			entity = getDao().insertar(conexion, entity);
			dto = this.entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * The lookup keys come from the DTO's idAlimento and idPlato, which the two-id constructor
	 * sets; the DAO's result then replaces both views.
	 */
	public AlimentoPlato consultar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().consultar(conexion, dto.getIdAlimento(), dto.getIdPlato());
			dto = this.entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Like insertar, sends the current entity and rebuilds the DTO from what the DAO returns.
	 */
	public AlimentoPlato modificar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().modificar(conexion, entity);
			dto = this.entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Both views are replaced by whatever the DAO returns, then the instance is returned for
	 * chaining.
	 */
	public AlimentoPlato eliminar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().eliminar(conexion, entity);
			dto = this.entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	
	//methods
	public static AlimentoPlato obtenerAlimentoPlato(ConexionI conexion, int idAlimento, int idPlato) throws Exception {
		// Boxes the ids, builds an instance holding only them, and fills it through consultar.
		try {
			AlimentoPlato obj = new AlimentoPlato(Integer.valueOf(idAlimento), Integer.valueOf(idPlato));
			obj.consultar(conexion);
			return obj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Delegates to Alimento.obtenerAlimento; the flag is passed on unchanged.
	 */
	public static Alimento obtenerAlimento(ConexionI conexion, int idAlimento, boolean bCargarListaNutrientes ) throws Exception {
		try {
			return Alimento.obtenerAlimento(conexion,idAlimento, bCargarListaNutrientes);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Delegates to Unidad.obtenerUnidad with the byte id.
	 */
	public static Unidad obtenerUnidad(ConexionI conexion, byte idUnidad ) throws Exception {
		try {
			return Unidad.obtenerUnidad(conexion, idUnidad);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Fetches the rows of one dish from the DAO, then lets construirObjNegocio wrap them and
	 * attach Alimento and Unidad as the flags ask.
	 */
	public static List<AlimentoPlato> consultarListaAlimentoPlatoPorIdPlato(ConexionI conexion, int idPlato, boolean bCargarAlimento, boolean bCargarUnidad) throws Exception {
		try {
			List<AlimentoPlatoEntity> lista = getDao().consultarListaAlimentoPlatoPorIdPlato(conexion, idPlato);
			List<AlimentoPlato> listaObj =  AlimentoPlato.construirObjNegocio(conexion, lista, bCargarAlimento, bCargarUnidad);
			return listaObj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * One instance is built per entity in list order; Alimento and Unidad are fetched through one
	 * shared GestorConsultas for the whole list.
	 */
	public static List<AlimentoPlato> construirObjNegocio(ConexionI conexion, 
													List<AlimentoPlatoEntity> lista, 
													boolean bCargarAlimento, 
													boolean bCargarUnidad) throws Exception {
		GestorConsultas gestorConsultas = null;
		try {
			// The GestorConsultas is created only when at least one flag is set; it stays null
			// otherwise, and each use below sits under one of the same flags.
			if (bCargarAlimento || bCargarUnidad) 
				gestorConsultas = new GestorConsultas(conexion);
			List<AlimentoPlato> listaObj =  new ArrayList<AlimentoPlato>();
			for (Iterator<AlimentoPlatoEntity> iterator = lista.iterator(); iterator.hasNext();) {
				AlimentoPlatoEntity alimentoPlatoEntity = iterator.next();
				// The entity constructor fills the DTO first, so the getDto() id lookups below
				// read values taken from this entity.
				AlimentoPlato alimentoPlato = new AlimentoPlato(alimentoPlatoEntity);
				if (bCargarAlimento) {
					alimentoPlato.setAlimento(gestorConsultas.obtenerAlimento(conexion,alimentoPlato.getDto().getIdAlimento()));
				}
				if (bCargarUnidad) {
					alimentoPlato.setUnidad(gestorConsultas.obtenerUnidad(conexion, alimentoPlato.getDto().getIdUnidad()));
				}
				
				listaObj.add(alimentoPlato);
			}
			return listaObj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Passes all arguments, including iModo, unchanged to the DAO and returns its result.
	 */
	public static DtoAlimentoPlato_ParaTablaPlato obtenerDtoAlimentoPlato_ParaTablaPlato_pasandole_cantidad_unidad(
											ConexionI conexion, 
											int idAlimento, 
											int idPlato, 
											Double cantidad, 
											Byte idUnidad, 
											int iModo) throws Exception {
		try {
			return getDao().obtenerDtoAlimentoPlato_ParaTablaPlato_pasandole_cantidad_unidad(conexion, idAlimento, idPlato, cantidad, idUnidad, iModo);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	/**
	 * Same pass-through as the method above but returns the element-table form.
	 */
	public static DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
											ConexionI conexion, 
											int idAlimento, 
											int idPlato, 
											Double cantidad, 
											Byte idUnidad, 
											int iModo) throws Exception {
		try {
			return getDao().obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(conexion, idAlimento, idPlato, cantidad, idUnidad, iModo);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}


	//membership
	public static List<AlimentoPlato> buscarListaAlimentosDelPlato(ConexionI conexion, int idPlato, boolean bLazy) throws Exception {
		// Wraps each row of the dish without loading Alimento or Unidad; the boolean argument is
		// not read.
		try {
			List<AlimentoPlatoEntity> lista = getDao().consultarListaAlimentoPlatoPorIdPlato(conexion,idPlato);
			List<AlimentoPlato> listaObj =  new ArrayList<AlimentoPlato>();
			for (Iterator<AlimentoPlatoEntity> iterator = lista.iterator(); iterator.hasNext();) {
				AlimentoPlatoEntity alimentoPlatoEntity = iterator.next();
				AlimentoPlato alimentoPlato = new AlimentoPlato(alimentoPlatoEntity);
				listaObj.add(alimentoPlato);
			}
			return listaObj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Inserts the DTOs one at a time, so a failure part way leaves earlier rows inserted and
	 * rethrows.
	 */
	public static long insertarListaAlimentoDelPlato(ConexionI conexion, List<AlimentoPlatoDto> listaParam) throws Exception {
		// Starts at -1 and rises by one per item, so on success it ends at size - 1: three items
		// return 2 and an empty list returns -1.
		long count = -1;
		try {
			for (Iterator<AlimentoPlatoDto> iterator = listaParam.iterator(); iterator.hasNext();) {
				AlimentoPlatoDto alimentoPlatoDto = iterator.next();
				AlimentoPlato alimentoPlato = new AlimentoPlato(alimentoPlatoDto);
				alimentoPlato.insertar(conexion);
				count++;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		// If the count does not match size - 1, -1 is returned instead.
		if (!(count==listaParam.size()-1)) count = -1;
		return count;
	}
	
	/**
	 * Same counting as insertarListaAlimentoDelPlato: three updated items return 2, an empty list
	 * -1.
	 */
	public static long modificarListaAlimentoDelPlato(ConexionI conexion, List<AlimentoPlatoDto> listaParam) throws Exception {
		long count = -1;
		try {
			for (Iterator<AlimentoPlatoDto> iterator = listaParam.iterator(); iterator.hasNext();) {
				AlimentoPlatoDto alimentoPlatoDto = iterator.next();
				AlimentoPlato alimentoPlato = new AlimentoPlato(alimentoPlatoDto);
				alimentoPlato.modificar(conexion);
				count++;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		if (!(count==listaParam.size()-1)) count = -1;
		return count;
	}

	/**
	 * Same counting again: each DTO is wrapped and deleted through its entity; three items return
	 * 2.
	 */
	public static long eliminarListaAlimentoDelPlato(ConexionI conexion, List<AlimentoPlatoDto> listaParam) throws Exception {
		long count = -1;
		try {
			for (Iterator<AlimentoPlatoDto> iterator = listaParam.iterator(); iterator.hasNext();) {
				AlimentoPlatoDto alimentoPlatoDto = iterator.next();
				AlimentoPlato alimentoPlato = new AlimentoPlato(alimentoPlatoDto);
				alimentoPlato.eliminar(conexion);
				count++;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		if (!(count==listaParam.size()-1)) count = -1;
		return count;
	}

	//Procedimientos genéricos para todas las ocasiones.
	public static List<DtoAlimentoPlato_ParaTablaPlato> obtenerListaDtoAlimentoPlato_ParaTablaPlato_pasandole_idPlato(ConexionI conexion,	Integer idPlato) throws Exception {
		// Pass-through to the DAO for the table rows of one dish.
		try {
			return getDao().obtenerListaDtoAlimentoPlato_ParaTablaPlato_pasandole_idPlato(conexion, idPlato);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		
	}

	/**
	 * Pass-through to the DAO for the element rows of one dish.
	 */
	public static List<DtoElemento_ParaTabla> obtenerListaDtoElemento_ParaTabla_pasandole_idPlato(ConexionI conexion,	Integer idPlato) throws Exception {
		try {
			return getDao().obtenerListaDtoElemento_ParaTabla_pasandole_idPlato(conexion, idPlato);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		
	}

	//Soporte conversión entre listas
	public static AlimentoPlatoDto crearAlimentoPlato_Desde_DtoAlimentoPlato_ParaTablaPlato(
													Integer idPlato,
													DtoAlimentoPlato_ParaTablaPlato dtoAlimentoPlato_ParaTablaPlato) {
		// Builds a new DTO from one table row; _id and idAlimentoPlato are copied as given, so
		// they decide whether a later save updates or inserts.
		AlimentoPlatoDto alimentoPlatoDto = new AlimentoPlatoDto();
		alimentoPlatoDto.set_id(dtoAlimentoPlato_ParaTablaPlato.get_id());
		alimentoPlatoDto.setIdAlimento(dtoAlimentoPlato_ParaTablaPlato.getIdAlimento());
		alimentoPlatoDto.setIdAlimentoPlato(dtoAlimentoPlato_ParaTablaPlato.getIdAlimentoPlato());
		// This writes into the caller's row too: a row with idPlato 0 and an argument of 12 ends
		// with idPlato 12 in both the row and the new DTO.
		if (dtoAlimentoPlato_ParaTablaPlato.getIdPlato()==null || dtoAlimentoPlato_ParaTablaPlato.getIdPlato().intValue()==0) {
			dtoAlimentoPlato_ParaTablaPlato.setIdPlato(idPlato);
		}
		alimentoPlatoDto.setIdPlato(dtoAlimentoPlato_ParaTablaPlato.getIdPlato());
		alimentoPlatoDto.setIdUnidad(dtoAlimentoPlato_ParaTablaPlato.getIdUnidad());
		alimentoPlatoDto.setCantidad(dtoAlimentoPlato_ParaTablaPlato.getCantidad());
		return alimentoPlatoDto;
	}

	/**
	 * Returns the DAO's count, or 0 without calling the DAO when idPlato is null or 0.
	 */
	public static long eliminarTodosLosAlimentoDelPlato(ConexionI conexion, Integer idPlato) throws Exception {
		long count = 0;
		if (idPlato!=null && idPlato.intValue()!=0) {
			try {
				count = getDao().eliminarTodosLosAlimentosDelPlato(conexion, idPlato);
			} catch (Exception e) {
				logger.error(e.getMessage());
				throw e;
			}
			
		}
		return count;
	}			
	/**
	 * Joins the idAlimento of each row that has a non-negative _id into comma-separated text and
	 * passes it with idPlato to the DAO's eliminarListaIds, returning the DAO's count.
	 */
	public static long eliminarListaAlimentoDelPlatoQueNoEstanEnLaLista(ConexionI conexion, Integer idPlato, List<DtoAlimentoPlato_ParaTablaPlato> listaParam) throws Exception {
		long count = 0;
		try {
			StringBuilder listaIds = new StringBuilder();
			for (Iterator<DtoAlimentoPlato_ParaTablaPlato> iterator = listaParam.iterator(); iterator.hasNext();) {
				DtoAlimentoPlato_ParaTablaPlato alimentoPlatoDto = iterator.next();
				// Rows with a null or negative _id are left out; count tracks how many were added
				// so the separator goes only between ids, giving for example "4, 7" for foods 4
				// and 7.
				if (alimentoPlatoDto.get_id()!=null && alimentoPlatoDto.get_id()>=0 ) {
					if (count>0)
						listaIds.append(", ");
					listaIds.append(alimentoPlatoDto.getIdAlimento());
					count ++;
				}

			}
			return getDao().eliminarListaIds(conexion, idPlato, listaIds.toString());
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}			

	/**
	 * Same joining as the method above, but with idElemento taken from element rows.
	 */
	public static long eliminarListaAlimentoDelPlatoQueNoEstanEnLaListaElemento(ConexionI conexion, Integer idPlato, List<DtoElemento_ParaTabla> listaParam) throws Exception {
		long count = 0;
		try {
			StringBuilder listaIds = new StringBuilder();
			for (Iterator<DtoElemento_ParaTabla> iterator = listaParam.iterator(); iterator.hasNext();) {
				DtoElemento_ParaTabla dtoElemento_ParaTabla = iterator.next();
				// Only rows with a non-negative _id add their idElemento; the separator logic
				// matches the method above.
				if (dtoElemento_ParaTabla.get_id()!=null && dtoElemento_ParaTabla.get_id()>=0 ) {
					if (count>0)
						listaIds.append(", ");
					listaIds.append(dtoElemento_ParaTabla.getIdElemento());
					count ++;
				}

			}
			return getDao().eliminarListaIds(conexion, idPlato, listaIds.toString());
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}			

	//Implementaciones individualizadas para los alimentos del Plato Incluyendo las Relaciones Maestro-Detalles
	public static long insertarListaAlimentoDelPlato(ConexionI conexion, Integer idPlato, List<DtoAlimentoPlato_ParaTablaPlato> listaParam) throws Exception {
		// Counting as in the DTO-list version: three rows inserted return 2, an empty list -1.
		// Each row is first converted, which may also set its idPlato.
		long count = -1;
		try {
			for (Iterator<DtoAlimentoPlato_ParaTablaPlato> iterator = listaParam.iterator(); iterator.hasNext();) {
				DtoAlimentoPlato_ParaTablaPlato dtoAlimentoPlato_ParaTablaPlato = iterator.next();
				AlimentoPlato alimentoPlato = new AlimentoPlato(AlimentoPlato.crearAlimentoPlato_Desde_DtoAlimentoPlato_ParaTablaPlato(idPlato, dtoAlimentoPlato_ParaTablaPlato));
				alimentoPlato.insertar(conexion);
				count++;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		if (!(count==listaParam.size()-1)) count = -1;
		return count;
	}
	
	/**
	 * Converts each row and updates it; counting as in the insert version.
	 */
	public static long modificarListaAlimentoDelPlato(ConexionI conexion, Integer idPlato, List<DtoAlimentoPlato_ParaTablaPlato> listaParam) throws Exception {
		long count = -1;
		try {
			for (Iterator<DtoAlimentoPlato_ParaTablaPlato> iterator = listaParam.iterator(); iterator.hasNext();) {
				DtoAlimentoPlato_ParaTablaPlato dtoAlimentoPlato_ParaTablaPlato = iterator.next();
				AlimentoPlato alimentoPlato = new AlimentoPlato(AlimentoPlato.crearAlimentoPlato_Desde_DtoAlimentoPlato_ParaTablaPlato(idPlato, dtoAlimentoPlato_ParaTablaPlato));
				alimentoPlato.modificar(conexion);
				count++;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		if (!(count==listaParam.size()-1)) count = -1;
		return count;
	}

	/**
	 * Converts each row and deletes it; counting as in the insert version.
	 */
	public static long eliminarListaAlimentoDelPlato(ConexionI conexion, Integer idPlato, List<DtoAlimentoPlato_ParaTablaPlato> listaParam) throws Exception {
		long count = -1;
		try {
			for (Iterator<DtoAlimentoPlato_ParaTablaPlato> iterator = listaParam.iterator(); iterator.hasNext();) {
				DtoAlimentoPlato_ParaTablaPlato dtoAlimentoPlato_ParaTablaPlato = iterator.next();
				AlimentoPlato alimentoPlato = new AlimentoPlato(AlimentoPlato.crearAlimentoPlato_Desde_DtoAlimentoPlato_ParaTablaPlato(idPlato, dtoAlimentoPlato_ParaTablaPlato));
				alimentoPlato.eliminar(conexion);
				count++;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		if (!(count==listaParam.size()-1)) count = -1;
		return count;
	}

	/**
	 * Same as grabarListaAlimentoDelPlato but for table rows: deletes every row of idPlato, then
	 * inserts each item and writes both new ids back into the caller's item. Returns the item
	 * count (3 items give 3); an empty list gives 0.
	 */
	public static long grabarListaAlimentoDelPlato2(ConexionI conexion, Integer idPlato, List<DtoAlimentoPlato_ParaTablaPlato> listaParam) throws Exception {
		long count = -1;
		// Always true here, so the delete step below always runs and each row's ids are cleared
		// before conversion.
		boolean bEliminarTodos = true;
		try {
			// Runs before any insert, so if an insert fails later the dish keeps only the rows
			// inserted so far.
			if (bEliminarTodos) AlimentoPlato.eliminarTodosLosAlimentoDelPlato(conexion, idPlato);
			
			for (Iterator<DtoAlimentoPlato_ParaTablaPlato> iterator = listaParam.iterator(); iterator.hasNext();) 
			{
				DtoAlimentoPlato_ParaTablaPlato dtoAlimentoPlato_ParaTablaPlato = iterator.next();
				// Clearing both ids makes the converted DTO have a null idAlimentoPlato, so the
				// check below picks the insert branch for each row.
				if (bEliminarTodos) 
				{
					dtoAlimentoPlato_ParaTablaPlato.set_id(null);
					dtoAlimentoPlato_ParaTablaPlato.setIdAlimentoPlato(null);
				} 
				
				AlimentoPlato alimentoPlato = new AlimentoPlato(AlimentoPlato.crearAlimentoPlato_Desde_DtoAlimentoPlato_ParaTablaPlato(idPlato, dtoAlimentoPlato_ParaTablaPlato));
				// A non-null, non-zero idAlimentoPlato selects modificar; null or 0 selects
				// insertar.
				if (alimentoPlato.getDto().getIdAlimentoPlato()!=null && alimentoPlato.getDto().getIdAlimentoPlato().intValue()!=0) {
					alimentoPlato.modificar(conexion);
				} else {
					alimentoPlato.insertar(conexion);
					// Copies the ids the DAO returned back into the caller's row so the table
					// shows the saved keys.
					dtoAlimentoPlato_ParaTablaPlato.setIdAlimentoPlato(alimentoPlato.getEntity().getIdAlimentoPlato());
					dtoAlimentoPlato_ParaTablaPlato.set_id(alimentoPlato.getEntity().get_id());
				}
				count++;
			}
		} catch (Exception e) {
			throw e;
		}
		// Adding one after the loop turns the -1 start into the item count.
		count++;
		return count;
	}

	//Implementaciones individualizadas para los alimentos de Elemento Incluyendo las Relaciones Maestro-Detalles
	public static AlimentoPlatoDto crearAlimentoPlato_Desde_DtoElemento_ParaTabla(
			Integer idPlato,
			DtoElemento_ParaTabla dtoElemento_ParaTabla) {
		// idAlimento comes from idElemento and idPlato from idElementoPadre, so the element row's
		// parent id stands for the dish.
		AlimentoPlatoDto alimentoPlatoDto = new AlimentoPlatoDto();
		alimentoPlatoDto.set_id(dtoElemento_ParaTabla.get_id());
		alimentoPlatoDto.setIdAlimento(dtoElemento_ParaTabla.getIdElemento());
		// idAlimentoPlato is taken from _id, so clearing _id also clears the key that decides
		// insert versus update.
		alimentoPlatoDto.setIdAlimentoPlato(dtoElemento_ParaTabla.get_id());
		if (dtoElemento_ParaTabla.getIdElementoPadre()==null || dtoElemento_ParaTabla.getIdElementoPadre().intValue()==0) {//Si viene con el Padre 0 o null
			dtoElemento_ParaTabla.setIdElementoPadre(idPlato); //Lo seteo al pasado como parametro que es en teoria el correcto (idElementoPadreMaestro) pero lo ideal es que venga bien. 
		}
		alimentoPlatoDto.setIdPlato(dtoElemento_ParaTabla.getIdElementoPadre());
		alimentoPlatoDto.setIdUnidad(dtoElemento_ParaTabla.getIdUnidad());
		alimentoPlatoDto.setCantidad(dtoElemento_ParaTabla.getCantidad());
		return alimentoPlatoDto;
	}

	/**
	 * Saves the plate's elements by first deleting every row of idPlato, then inserting each item
	 * and writing the new _id back into the caller's item. Returns the item count (3 items give
	 * 3); an empty list gives 0.
	 */
	public static long grabarListaAlimentoDelPlato(ConexionI conexion, Integer idPlato, List<DtoElemento_ParaTabla> listaParam) throws Exception {
		// Starts at -1; one increment per item plus one after the loop gives the item count.
		long count = -1;
		boolean bEliminarTodos = true;
		try {
			// Deletes every row of the dish first, so a failing insert later leaves the dish with
			// only the rows saved so far.
			if (bEliminarTodos) AlimentoPlato.eliminarTodosLosAlimentoDelPlato(conexion, idPlato);
			
			for (Iterator<DtoElemento_ParaTabla> iterator = listaParam.iterator(); iterator.hasNext();) 
			{
				DtoElemento_ParaTabla dtoElemento_ParaTabla = iterator.next();
				if (bEliminarTodos) 
				{
					// With _id null the converted DTO has a null idAlimentoPlato, so the check
					// below picks insertar for each row.
					dtoElemento_ParaTabla.set_id(null);
				} 
				
				AlimentoPlato alimentoPlato = new AlimentoPlato(AlimentoPlato.crearAlimentoPlato_Desde_DtoElemento_ParaTabla(idPlato, dtoElemento_ParaTabla));
				// Non-null, non-zero idAlimentoPlato means update, otherwise insert.
				if (alimentoPlato.getDto().getIdAlimentoPlato()!=null && alimentoPlato.getDto().getIdAlimentoPlato().intValue()!=0) {
					alimentoPlato.modificar(conexion);
				} else {
					alimentoPlato.insertar(conexion);
					// Writes the DAO's new _id back into the caller's row; in this version
					// idAlimentoPlato is not written back.
					dtoElemento_ParaTabla.set_id(alimentoPlato.getEntity().get_id());
				}
				count++;
			}
		} catch (Exception e) {
			throw e;
		}
		// Turns the -1 start into the number of items processed.
		count++;
		return count;
	}

	public AlimentoPlatoEntity getEntity() {
		return entity;
	}

	/**
	 * Replaces only the entity; the DTO keeps its old values until a CRUD call rebuilds it.
	 */
	public void setEntity(AlimentoPlatoEntity entity) {
		this.entity = entity;
	}

	public AlimentoPlatoDto getDto() {
		return dto;
	}

	/**
	 * Replaces only the DTO; insertar, modificar and eliminar still send the old entity, while
	 * consultar reads its ids from this DTO.
	 */
	public void setDto(AlimentoPlatoDto dto) {
		this.dto = dto;
	}

	public Unidad getUnidad() {
		return unidad;
	}

	public void setUnidad(Unidad unidad) {
		this.unidad = unidad;
	}

	public Alimento getAlimento() {
		return alimento;
	}

	public void setAlimento(Alimento alimento) {
		this.alimento = alimento;
	}

}
